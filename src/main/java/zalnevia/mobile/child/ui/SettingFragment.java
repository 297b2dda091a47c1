/*
 * Settings page: shows the version name and a credit line, three checkboxes mirroring the push,
 * sound and vibrate preferences, and a cache-clear action. Each toggle writes its new state
 * straight to preferences. Clearing shows a progress dialog, then a background thread empties the
 * order tables, the application's file image cache and the photo loader's disk cache before the UI
 * thread closes the dialog and reports completion.
 */
package zalnevia.mobile.child.ui;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.AppPreferences;
import zalnevia.mobile.child.data.ChildDataService;
import zalnevia.mobile.child.util.MessageUtils;
import zalnevia.mobile.child.util.PhotoLoader;
import zalnevia.mobile.child.util.StringUtils;

@EFragment(R.layout.set_fragment)
public class SettingFragment extends BaseFragment {
	@App
	MApplication app;
	@ViewById
	TextView versionView;
	@ViewById
	TextView companyView;
	@ViewById
	CheckBox notifyCheckBox;
	@ViewById
	CheckBox soundCheckBox;
	@ViewById
	CheckBox vibrateCheckBox;
	private ProgressDialog clearDialog;	
	private static final String  logTag = SettingFragment.class.getSimpleName();
	@AfterViews
	void initViews() {
		// When logged in, the credit names the first child's kgname: a kgname of X gives
		// 示例软件联合X开发. This needs userList to hold at least one entry whenever isLogin is true.
		if (!prefs.isLogin().get()) {
			companyView.setText("示例软件");
		} else {
			String kgname = app.getUserList().get(0).getKgname();
			if (StringUtils.isNotEmpty(kgname)) {
				String com = "示例软件联合" + kgname + "开发";
				companyView.setText(com);
			} else {
				companyView.setText("示例软件");
			}
		}
		// Created here, so the clear click must come after the views are set up.
		clearDialog = MessageUtils.createProgressDialog(
				getSherlockActivity(), "正在清除...");
		// The checkboxes start from the stored values, so each toggle handler only needs to store
		// isChecked.
		notifyCheckBox.setChecked(prefs.isPush().get());
		soundCheckBox.setChecked(prefs.isSound().get());
		vibrateCheckBox.setChecked(prefs.isVibrate().get());
		versionView.setText(app.getVersionName());
	}

	@CheckedChange
	void onNotifyToggled(CompoundButton compoundButton, boolean isChecked) {
		if (isChecked) {
			prefs.isPush().put(true);
		} else {
			prefs.isPush().put(false);
		}
	}

	@Click
	void onClearClick() {
		clearDialog.show();
		// Returns at once; the dialog stays up until showClearDone runs.
		clearCacheInBackground();
	}

	@CheckedChange
	void onSoundToggled(CompoundButton compoundButton, boolean isChecked) {
		if (isChecked) {
			prefs.isSound().put(true);
		} else {
			prefs.isSound().put(false);
		}
	}
	@UiThread
	void showClearDone(){
		clearDialog.dismiss();
		MessageUtils.showMessage(getActivity(), "清除完成");
	}
	@Background
	void clearCacheInBackground(){
		userRepository.clearOrderTables();
		try {
			app.getDataStore().clearCache();
		} catch (IOException e) {
			Log.e(logTag, "", e);
		}
		PhotoLoader.getDiskCache().clearCache();
		showClearDone();
		
	}

	@CheckedChange
	void onVibrateToggled(CompoundButton compoundButton, boolean isChecked) {
		if (isChecked) {
			prefs.isVibrate().put(true);
		} else {
			prefs.isVibrate().put(false);
		}
	}
	@Bean
	ChildDataService userRepository;

	@Pref
	AppPreferences prefs;

}
