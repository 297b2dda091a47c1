/*
 * Home-school hub (共育宝) for the current child: name, portrait and today's state, one tile per
 * screen with an unread badge read from the AppPreferences counters, a strip of class photos that
 * ends in an album cell, and a teacher contact dialog with unread chat counts. A receiver registered
 * after injection refreshes the badges on the push broadcasts and reloads everything when another
 * child is selected; the badges are read again in onResume because each screen zeroes its counter.
 * Tapping the portrait picks an image from the gallery and uploads it as the child's portrait.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.adapter.PhotoGridAdapter;
import zalnevia.mobile.child.adapter.TeacherAdapter;
import zalnevia.mobile.child.data.AppPreferences;
import zalnevia.mobile.child.data.ChatMessageStore;
import zalnevia.mobile.child.data.ChildDataService;
import zalnevia.mobile.child.data.PortraitLoader;
import zalnevia.mobile.child.model.Image;
import zalnevia.mobile.child.model.Picture;
import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.model.UserInfo;
import zalnevia.mobile.child.ui.MApplication;
import zalnevia.mobile.child.util.CommonUtils;
import zalnevia.mobile.child.util.DensityUtils;
import zalnevia.mobile.child.util.ErrorReporter;
import zalnevia.mobile.child.util.MessageUtils;

@EFragment(R.layout.hs_main)
public class HsMainFragment extends SherlockFragment {

	private static final String TAG = HsMainFragment.class.getSimpleName();
	/** Request code of the gallery pick for a new portrait. */
	static final int PICK_PORTRAIT = 1;
	/** Side of the uploaded portrait, in pixels. */
	static final int PORTRAIT_SIZE = 200;

	@App
	MApplication app;
	@Bean
	ChildDataService dataService;
	@Bean
	PortraitLoader portraitLoader;
	@Pref
	AppPreferences prefs;

	@ViewById(R.id.hs_portrait)
	ImageView portraitView;
	@ViewById(R.id.hs_child_name)
	TextView childNameView;
	@ViewById(R.id.hs_child_state)
	TextView childStateView;
	@ViewById(R.id.hs_notice_badge)
	TextView noticeBadge;
	@ViewById(R.id.hs_work_badge)
	TextView workBadge;
	@ViewById(R.id.hs_nutr_badge)
	TextView nutrBadge;
	@ViewById(R.id.hs_diary_badge)
	TextView diaryBadge;
	@ViewById(R.id.hs_ability_badge)
	TextView abilityBadge;
	@ViewById(R.id.hs_photo_grid)
	GridView photoGrid;

	/** The chat badge on the contact tile; null until the views are bound. */
	@ViewById(R.id.hs_message_badge)
	TextView messageBadge;
	/** Child code whose state is reloaded when new attendance work arrives. */
	String childCode;
	/** Class code of the shown photos; the album cell opens this class's albums. */
	String classCode;
	int gridHeight;
	Activity hostActivity;
	TeacherAdapter contactAdapter;
	Dialog contactDialog;

	private BroadcastReceiver receiver = new HsMainReceiver(this);

	@AfterInject
	void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("child.action.newmessage");
		filter.addAction("child.action.newnotice");
		filter.addAction("child.action.newwork");
		filter.addAction("child.action.newnutr");
		filter.addAction("child.action.newdiary");
		filter.addAction("child.action.newability");
		filter.addAction("child.openfire.success");
		filter.addAction("child.action.selectchild");
		// Registered on the hosting activity and unregistered from it in onDestroy.
		getSherlockActivity().registerReceiver(receiver, filter);
	}

	@AfterViews
	void init() {
		hostActivity = getSherlockActivity();
		refreshChild();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (messageBadge != null) {
			refreshBadges();
		}
	}

	@Override
	public void onDestroy() {
		getSherlockActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}

	static void callSelectChild(HsMainFragment fragment, int which) {
		fragment.selectChild(which);
	}

	private void selectChild(int which) {
		// MainActivity has already made the chosen child the current user.
		Log.i(TAG, "选择幼儿:" + which);
		contactDialog = null;
		refreshChild();
	}

	private void refreshChild() {
		UserInfo user = app.getCurrentUser();
		if (user == null) {
			return;
		}
		childNameView.setText(user.getChildname());
		childStateView.setText("");
		portraitLoader.loadPortrait(user, portraitView);
		contactAdapter = new TeacherAdapter(hostActivity, user.getTeachs());
		childCode = user.getChildcode();
		classCode = user.getClasscode();
		refreshBadges();
		loadPhotos(classCode);
		loadWorks(childCode);
	}

	private void refreshBadges() {
		refreshNotice();
		refreshWork();
		refreshNutrition();
		refreshDiary();
		refreshAbility();
		refreshMessages();
	}

	private void showBadge(TextView badge, int count) {
		if (count > 0) {
			badge.setText(String.valueOf(count));
			badge.setVisibility(View.VISIBLE);
		} else {
			badge.setVisibility(View.GONE);
		}
	}

	void refreshMessages() {
		Map<String, Integer> unreadCounts = ChatMessageStore.getInstance(hostActivity).getUnreadCounts();
		if (contactAdapter != null) {
			contactAdapter.setUnreadCounts(unreadCounts);
		}
		int total = 0;
		for (Integer count : unreadCounts.values()) {
			total += count;
		}
		showBadge(messageBadge, total);
	}

	void refreshNotice() {
		showBadge(noticeBadge, prefs.getUnReadNotice().get());
	}

	void refreshWork() {
		showBadge(workBadge, prefs.getUnReadWork().get());
	}

	void refreshNutrition() {
		showBadge(nutrBadge, prefs.getUnReadNutr().get());
	}

	void refreshDiary() {
		showBadge(diaryBadge, prefs.getUnReadDiary().get());
	}

	void refreshAbility() {
		showBadge(abilityBadge, prefs.getUnReadAbility().get());
	}

	/**
	 * Returns true, after a notice, when no child is selected; callers stop then.
	 */
	private boolean noChildSelected() {
		if (app.getCurrentUser() == null) {
			MessageUtils.showInfoCroutonNow(hostActivity, "请选择幼儿！");
			return true;
		}
		return false;
	}

	/** 公告 */
	@Click(R.id.hs_notice)
	void onNoticeClick() {
		if (noChildSelected()) {
			return;
		}
		PublicMsgActivity_.intent(this).withClassCode(app.getCurrentUser().getClasscode())
				.withChildCode(app.getCurrentUser().getChildcode()).start();
	}

	/** 出勤 */
	@Click(R.id.hs_calendar)
	void onCalendarClick() {
		if (noChildSelected()) {
			return;
		}
		CalendarActivity_.builder(this).withChildCode(app.getCurrentUser().getChildcode()).start();
	}

	/** 综合能力 */
	@Click(R.id.hs_ability)
	void onAbilityClick() {
		if (noChildSelected()) {
			return;
		}
		AbilityActivity_.builder(this).withChildCode(app.getCurrentUser().getChildcode()).start();
	}

	/** 联系老师 */
	@Click(R.id.hs_contact)
	void onContactClick() {
		if (noChildSelected()) {
			return;
		}
		if (contactDialog == null) {
			View view = LayoutInflater.from(hostActivity).inflate(R.layout.dialog_view, null);
			TextView title = (TextView) view.findViewById(R.id.dialog_title);
			title.setText("联系老师");
			ListView list = (ListView) view.findViewById(R.id.dialog_lv);
			list.setAdapter(contactAdapter);
			list.setOnItemClickListener(new ContactItemClickListener(this));
			contactDialog = new Dialog(hostActivity, R.style.dialog);
			contactDialog.setContentView(view);
		}
		refreshMessages();
		contactDialog.show();
	}

	/** 头像: picks an image to upload as the child's portrait. */
	@Click(R.id.hs_portrait)
	void onPortraitClick() {
		if (noChildSelected()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, PICK_PORTRAIT);
	}

	@Click(R.id.hs_life_diary)
	void onLifeDiaryClick() {
		if (noChildSelected()) {
			return;
		}
		LifeDiaryActivityNew_.intent(this).withChildCode(app.getCurrentUser().getChildcode()).start();
	}

	@Click(R.id.hs_next_plan)
	void onNextPlanClick() {
		if (noChildSelected()) {
			return;
		}
		// The nutrition plan is offered only where the kindergarten enabled it (stored at login).
		if (!prefs.isNutrPlan().get()) {
			MessageUtils.showInfoCroutonNow(hostActivity, "幼儿园未开通营养计划");
			return;
		}
		NextPlanActivity_.intent(this).withKgCode(app.getCurrentUser().getKgcode())
				.withGradeCode(app.getCurrentUser().getGradecode()).start();
	}

	@Click(R.id.hs_order_drug)
	void onOrderDrugClick() {
		if (noChildSelected()) {
			return;
		}
		UserInfo user = app.getCurrentUser();
		OrderDrugActivity_.createBuilder(this).withKgCode(user.getKgcode())
				.withChildCode(user.getChildcode()).withChildName(user.getChildname()).start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PICK_PORTRAIT || resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		try {
			Bitmap picked = BitmapFactory.decodeStream(hostActivity.getContentResolver().openInputStream(data.getData()));
			Bitmap portrait = ThumbnailUtils.extractThumbnail(picked, PORTRAIT_SIZE, PORTRAIT_SIZE);
			portraitView.setImageBitmap(portrait);
			uploadPortrait(portrait);
		} catch (FileNotFoundException e) {
			Log.e(TAG, "", e);
			MessageUtils.showInfoCroutonNow(hostActivity, "无法读取图片");
		}
	}

	@Background
	void uploadPortrait(Bitmap portrait) {
		try {
			int uploaded = dataService.uploadPortrait(app.getCurrentUser().getChildcode(), portrait,
					app.getCacheManager(), app.getDataStore());
			showMessage(uploaded == 1 ? "头像上传成功" : "头像上传失败");
		} catch (SystemException e) {
			ErrorReporter.showErrorAlert(hostActivity, e);
		}
	}

	@Background
	void loadPhotos(String classCode) {
		try {
			showPhotos(dataService.fetchPictures(classCode));
		} catch (SystemException e) {
			ErrorReporter.showErrorAlert(hostActivity, e);
		}
	}

	/**
	 * Reloads the child's state of the day.
	 */
	@Background
	void loadWorks(String childCode) {
		try {
			showState(dataService.checkChildStatus(childCode));
		} catch (SystemException e) {
			ErrorReporter.showErrorAlert(hostActivity, e);
		}
	}

	@UiThread
	void showMessage(String message) {
		MessageUtils.showInfoCroutonNow(hostActivity, message);
	}

	@UiThread
	void showPhotos(List<Picture> pictures) {
		List<Image> images = CommonUtils.filterImagesWithGroup(pictures);
		// Four cells in a row with five 10dp gaps; the grid is one cell tall.
		int size = DensityUtils.calcColumnWidth(hostActivity, 5, 4);
		photoGrid.setAdapter(new PhotoGridAdapter(hostActivity, images, size));
		photoGrid.setOnItemClickListener(new PhotoItemClickListener(this, images));
		gridHeight = size;
		photoGrid.post(new LayoutHeightRunnable(this));
	}

	@UiThread
	void showState(boolean checkedIn) {
		childStateView.setText(checkedIn ? "今日已入园" : "今日未入园");
	}
}
