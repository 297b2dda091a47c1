/*
 * Holds process-wide state: a client id built from the device id, two image caches, the restored
 * user list and current child, and the side-menu map. onCreate runs once at startup: it sizes the
 * menu, starts photo loading and a background setup, exits the process when there is no usable
 * device id, restores login from shared preferences, then builds the menu and reads the package
 * version. userRepository must already be assigned when onCreate runs, which the subclass does
 * before calling super.onCreate. Activities and fragments read this state through the getters and
 * change it through the setters and initMenu.
 */
package zalnevia.mobile.child.ui;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jodd.util.StringUtil;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EApplication;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.ChildDataService;
import zalnevia.mobile.child.model.MenuItem;
import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.model.UserInfo;
import zalnevia.mobile.child.service.ChatService_;
import zalnevia.mobile.child.ui.healthrecord.HealthRecordFragment_;
import zalnevia.mobile.child.ui.homeschool.HsMainFragment_;
import zalnevia.mobile.child.ui.knowledge.KnowledgeFragment_;
import zalnevia.mobile.child.util.CommonUtils;
import zalnevia.mobile.child.util.ImageFileCache;
import zalnevia.mobile.child.util.ImageMemoryCache;
import zalnevia.mobile.child.util.PhotoLoader;
import zalnevia.mobile.child.util.ScreenInfo;
import zalnevia.mobile.child.util.StringUtils;
import zalnevia.mobile.child.util.MessageUtils;

@EApplication
public class MApplication extends Application {
	private static final String className = MApplication.class.getName();
	@Override
	public void onCreate() {
		super.onCreate();
		// Dividing before multiplying truncates first: a 1001-pixel-wide screen gives 333 * 2 =
		// 666, where 1001 * 2 / 3 would give 667.
		menuWidth = ScreenInfo.getInstance(this).width / 3 * 2; // 根据屏幕宽度计算菜单宽度
		PhotoLoader.init(getApplicationContext());
		// Returns at once; the subclass sends the body to a background executor, so its setup may
		// still be running after onCreate ends.
		loadInBackground();
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId=tm.getDeviceId();
		// 没有有效的设备ID时提示并退出
		if(StringUtils.isEmpty(deviceId)||deviceId.equals("000000000000000")){
			Log.i(className, "没有设备ID号，不能正常使用！");
			MessageUtils.showShortToast(getApplicationContext(), "没有设备ID号，不能正常使用！");
			SystemClock.sleep(5000);
			// Ends the process, so nothing below runs unless the device id is non-empty and not
			// the all-zero value.
			System.exit(0);
		}
		// For example, a device id of 123 gives the client id child.android.child.123.
		clientId = "child.android.child."+deviceId;
		cacheManager = new ImageMemoryCache(this);
		dataStore = new ImageFileCache();
		
		// Kept in a field because initMenu reads isLogin from this same store on every call.
		prefs = getSharedPreferences("ui.MainActivity__SharedManager", Context.MODE_PRIVATE);
		loggedIn = prefs.getBoolean("isLogin", false);
		String userCode = prefs.getString("userCode", "");
		// Restoring a session needs both the isLogin flag and a non-empty stored user code.
		if(loggedIn && !StringUtil.isEmpty(userCode)){ 
			List<UserInfo> userInfos = userRepository.loadUserInfos(prefs.getString("userCode", ""));
			// userList is set to the whole list as soon as any entry validates, not to the valid
			// entries alone; if none validates it stays null and the app starts logged out.
			for(UserInfo ui:userInfos){
				if(userRepository.validateUserInfo(ui)){
					userList=userInfos;
				}
			}
			if(userList==null){
				// initMenu reads the login state from the preferences
				prefs.edit().putBoolean("isLogin", false).commit();
			}else if(userList.size()==1){
				currentUser = userList.get(0);
			}else{
				// With several children the one whose code equals the stored childCode is chosen;
				// if several match the last wins, and if none match currentUser stays null.
				String childcode = prefs.getString("childCode", "");
				for(UserInfo ui:userList){
					if(ui.getChildcode().equals(childcode)){
						currentUser =ui;
					}
				}
			}
		}
			 
		// Runs after the session restore so the menu and the chat service follow the isLogin value
		// just read or reset.
		initMenu();// 初始化菜单
		try {
			PackageInfo packageInfo = CommonUtils.getPackageInfo(this);
			versionCode = packageInfo.versionCode;
			versionName =packageInfo.versionName;
		} catch (SystemException e) {
			Log.e(className, "", e);
		} 
	}
	/**
	 * Assigned by the subclass before super.onCreate, since onCreate reads it while restoring the
	 * session.
	 */
	@Bean
	ChildDataService userRepository;
	@Background
	void loadInBackground(){
		CommonUtils.initFastDfs();
	}
	private String clientId;
	private ImageMemoryCache cacheManager;
	/**
	 * Keys run from 0 with no gaps in display order; MenuFragment builds its rows by looking up 0
	 * to size-1.
	 */
	private Map<Integer, MenuItem> menuItems;
	 
	private SharedPreferences prefs;
 
	public int getVersionCode() {
		return versionCode;
	}

	private ImageFileCache dataStore;
	/** 登陆用户的信息 */
	private UserInfo currentUser;
	/**
	 * Null when not logged in or when no stored entry validated.
	 */
	private List<UserInfo> userList;
	/** 聊天服务器登录状态：1 成功，2 失败 */
	private int chatLoginStatus = 0;

	public void setChatLoginStatus(int chatLoginStatus) {
		this.chatLoginStatus = chatLoginStatus;
	}

	public void setUserList(List<UserInfo> userList) {
		this.userList = userList;
	}

	public void setCurrentUser(UserInfo currentUser) {
		this.currentUser = currentUser;
	}

	/** 登陆标志 */
	private boolean loggedIn;
	/** 应用程序版本号 */
	private int versionCode;
	/** 应用程序版本名称 */
	private String versionName;
	/** 菜单宽度 */
	private int menuWidth;

	/**
	 * Sets only the field; the next initMenu call reloads loggedIn from preferences and overwrites
	 * this value.
	 */
	public synchronized void setLoggedIn(boolean isLogin) {
		this.loggedIn = isLogin;
	}

	public String getVersionName() {
		return versionName;
	}

	@SuppressLint("UseSparseArrays")
	public void initMenu() {
		menuItems = null;
		menuItems = new HashMap<Integer, MenuItem>();
		loggedIn = prefs.getBoolean("isLogin", false);
		MenuItem knowledge = new MenuItem();
		knowledge.setMenuItemName("知识库");
		knowledge.setFragment(new KnowledgeFragment_());
		knowledge.setDrawableId(R.drawable.menu_knowledge);
		knowledge.setBackgroundId(R.drawable.menu_knowledge_bg);
		MenuItem hs = new MenuItem();
		hs.setMenuItemName("共育宝");
		hs.setDrawableId(R.drawable.menu_hs);
		hs.setBackgroundId(R.drawable.menu_hs_bg);
		hs.setFragment(new HsMainFragment_());
		MenuItem healthRecord = new MenuItem();
		healthRecord.setMenuItemName("健康档案");
		healthRecord.setFragment(new HealthRecordFragment_());
		healthRecord.setBackgroundId(R.drawable.menu_ha_bg);
		healthRecord.setDrawableId(R.drawable.menu_ha);

		MenuItem login = new MenuItem();
		login.setMenuItemName("登录");
		login.setBackgroundId(R.drawable.menu_login_bg);
		// The login fragment gets the login flag read just above, at the moment it is created.
		login.setFragment(LoginFragment_.newBuilder().setLogin(loggedIn).createFragment());
		login.setDrawableId(R.drawable.menu_login);
		MenuItem setting = new MenuItem();
		setting.setMenuItemName("设置");
		setting.setBackgroundId(R.drawable.menu_set_bg);
		setting.setFragment(new SettingFragment_());
		setting.setDrawableId(R.drawable.menu_set);
		if (loggedIn) {
			// Logged-in order puts the two member pages between the knowledge base and the login
			// entry, so the login entry moves from key 1 to key 3.
			menuItems.put(0, knowledge);
			menuItems.put(1, hs);
			menuItems.put(2, healthRecord);
			menuItems.put(3, login);
			menuItems.put(4, setting);
			 ChatService_.intentBuilder(this).start();
		} else {
			menuItems.put(0, knowledge);
			menuItems.put(1, login);
			menuItems.put(2, setting);
			ChatService_.intentBuilder(this).stop();
		}
	}

	public Map<Integer, MenuItem> getMenuItems() {
		return menuItems;
	}

	public List<UserInfo> getUserList() {
		return userList;
	}

	public UserInfo getCurrentUser() {
		return currentUser;
	}

	public ImageMemoryCache getCacheManager() {
		return cacheManager;
	}

	public ImageFileCache getDataStore() {
		return dataStore;
	}

	public int getChatLoginStatus() {
		return chatLoginStatus;
	}

	public int getMenuWidth() {
		return menuWidth;
	}

	public String getClientId() {
		return clientId;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

}
