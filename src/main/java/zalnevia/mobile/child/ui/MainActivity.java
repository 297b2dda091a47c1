/*
 * Main screen: shows one menu page at a time in the content frame, hosts the side menu fragment
 * and offers a child picker. onCreate sets the layout and calls initActivity, which shows menu
 * entry 0, installs the side menu, registers connectivityReceiver and starts the chat service if
 * it is not running. selectChild runs in the background, records the chosen child in the
 * application and in preferences, then broadcastChildSelected on the UI thread announces the index
 * and the current page name and closes loadingDialog. Back must be pressed twice within two
 * seconds to finish.
 */
package zalnevia.mobile.child.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import jodd.util.StringUtil;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.AppPreferences;
import zalnevia.mobile.child.data.ChildDataService;
import zalnevia.mobile.child.model.MenuItem;
import zalnevia.mobile.child.service.ChatService_;
import zalnevia.mobile.child.util.MessageUtils;
import zalnevia.mobile.child.util.RabbitMqManager;

@EActivity
public class MainActivity extends MenuBaseActivity {
	/**
	 * Static, so once selectChild sets it to false it stays false for later instances in the same
	 * process.
	 */
	public static boolean firstRun = true;
	private static final String logTag = MainActivity.class.getSimpleName();
	@App
	MApplication app;
	@AfterInject
	void setupWindow(){
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
	}
	@Bean
	ChildDataService userRepository;
	@Bean
	VersionUpdater versionUpdater;
	@Pref
	AppPreferences prefs;
	/**
	 * Created in initActivity; broadcastChildSelected dismisses it, so it must exist before a
	 * child is selected.
	 */
	ProgressDialog loadingDialog;
	/**
	 * Name of the last page shown; it decides whether the picker item appears and is sent with the
	 * child-selected broadcast.
	 */
	private String currentFragmentName;
	Dialog childPickerDialog;
	AlertDialog confirmDialog;
	@UiThread
	void broadcastChildSelected(int index){
		Intent intent = new Intent("child.action.selectchild");
		intent.putExtra("child.key.selectchild", index);
		intent.putExtra("fragment.name", currentFragmentName);
		sendBroadcast(intent);
    	loadingDialog.dismiss();
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sm_main);	
		initActivity();
	}
	/**
	 * Builds nothing when userList is null, leaving childPickerDialog null.
	 */
	final void createChildPicker(){
		if(app.getUserList()!=null){
			childPickerDialog = userRepository.createChildDialog(app.getUserList(), this, new ChildPickedListener(this));
			childPickerDialog.setCanceledOnTouchOutside(false);
		}
	}
	/**
	 * Registered in initActivity and unregistered in onDestroy, so the two must stay paired.
	 */
	private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(
			this);
	@Background
	void selectChild(int childIndex) {
		firstRun = false;
		app.setCurrentUser(app.getUserList().get(childIndex)); 
		prefs.getChildCode().put(app.getCurrentUser().getChildcode());
		broadcastChildSelected(childIndex);
	}



	@SuppressLint("NewApi")
	public void showFragment(MenuItem item) {
		SherlockFragment fragment = item.getFragment();
		currentFragmentName = item.getMenuItemName();
		invalidateOptionsMenu();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for(MenuItem  menuItem:app.getMenuItems().values()){
			if(menuItem.getFragment().isAdded()){
				ft.hide(menuItem.getFragment());
			}
		}
		if(!fragment.isAdded()){
			ft.add(R.id.content_frame, fragment);
		}else {
			ft.show(fragment);
		}
		ft.commit(); 
		// Closes the sliding menu to reveal the page just shown.
		getSlidingMenu().showContent();
	}
	/**
	 * Starting at 0 makes the first back press always show the hint, since the current time is far
	 * more than 2000 ms past it.
	 */
	private long lastBackPressTime = 0;
	private int initCount = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A press at 10,000 ms after one at 8,500 ms finishes the activity; a press at 10,000
			// ms after one at 7,500 ms shows the hint again and restarts the window.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(this,"再点一次退出程序",Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
					finish();
			}
			// Returns false for every key without calling super.
			return false;
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The picker item appears only on the two member pages, and only with more than one child.
		if (!StringUtil.isEmpty(currentFragmentName)
				&& (currentFragmentName.equals("共育宝")||currentFragmentName.equals("健康档案"))&& app.getUserList()!=null &&app.getUserList().size()>1) {
			menu.add("选择幼儿").setIcon(R.drawable.select_child)
					.setShowAsAction(com.actionbarsherlock.view.MenuItem.SHOW_AS_ACTION_IF_ROOM | com.actionbarsherlock.view.MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(
			com.actionbarsherlock.view.MenuItem item) {
		// Matched by title text, so this must equal the title added in onCreateOptionsMenu.
		if (item.getTitle().equals("选择幼儿")) {
			// The picker is built on first use and reused afterwards.
			if(childPickerDialog==null){
				createChildPicker();
			}
			childPickerDialog.show();
		}
		return super.onOptionsItemSelected(item);
	}

	void initActivity() {
		loadingDialog = MessageUtils.createProgressDialog(this, "加载幼儿信息");
		Log.i(logTag, " MainActivity init");
		setProgressBarIndeterminateVisibility(false);
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		// Shows the first menu entry only on the first initActivity call for this instance.
		if (initCount == 0) {
			showFragment(app.getMenuItems().get(0));
		}
		initCount++;
		getSupportActionBar().setTitle(app.getMenuItems().get(0).getMenuItemName());
		// Each call installs a fresh side menu fragment, which reads the menu map as it stands
		// now.
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new MenuFragment_()).commit();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		intentFilter.addAction("child.action.user.login");
		registerReceiver(connectivityReceiver, intentFilter);
		boolean chatServiceRunning = RabbitMqManager.getInstance().isChatServiceRunning(this);
		if (!chatServiceRunning) {
			Log.i(logTag, "isServieRunning false  >  ChatService start");
			ChatService_.intentBuilder(this).start();
		}
		 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(connectivityReceiver);
		Log.i(logTag, "main     exit    ------");
	}



}
