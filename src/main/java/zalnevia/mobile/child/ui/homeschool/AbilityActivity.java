/*
 * Shows a child's life-diary stages in a list, fetching one stage per background load and
 * appending it. setup resolves the child code, clears an unread counter, registers a receiver for
 * the "more" action and starts the first load with a null record time. Each successful fetch
 * stores the returned stage's record time in lastRecordTime, and an empty fetch clears it. UI
 * changes go through UiThread methods, and the loading dialog is dismissed after every fetch
 * attempt.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jodd.util.StringUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.adapter.LifediaryListAdapter;
import zalnevia.mobile.child.data.ChildDataService;
import zalnevia.mobile.child.model.Ability;
import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.model.UserInfo;
import zalnevia.mobile.child.model.rest.ChHsLifediaryStage;
import zalnevia.mobile.child.ui.BaseActivity;
import zalnevia.mobile.child.ui.MApplication;
import zalnevia.mobile.child.util.ErrorReporter;
import zalnevia.mobile.child.util.MessageUtils;

@EActivity(R.layout.ability)
public class AbilityActivity extends BaseActivity {

	@ViewById
	ListView historyList;

	@Extra
	String childCode;
	@ViewById
	TextView emptyView;

	@Bean
	ChildDataService recordService;
	@App
	MApplication app;

	ProgressDialog loadingDialog;

	private List<ChHsLifediaryStage> stages;
	/**
	 * Holds the record time of the newest stage loaded, or null after a fetch that found nothing.
	 */
	String lastRecordTime;
	private Ability abilityQuery;
	private LifediaryListAdapter stageAdapter = null;
	/**
	 * Registered in setup and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new AbilityMoreReceiver(this);

	@AfterViews
	void setup() {
		// 若未指定childCode，默认加载第一个childCode
		if (StringUtil.isEmpty(childCode)) {
			List<UserInfo> users = app.getUserList();
			// Without a childCode extra, the first user in the application's list is used; an
			// empty list throws here.
			childCode = users.get(0).getChildcode();
		}

		SharedPreferences preferences = getSharedPreferences(
				"ui.MainActivity__SharedManager", Context.MODE_PRIVATE);
		// Setting the unread ability count to zero marks this content as seen.
		preferences.edit().putInt("unReadAbility", 0).commit();

		// 动态注册广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("more");
		registerReceiver(receiver, intentFilter);

		// 设置标题
		this.setTitleText("综合能力");

		stages = new ArrayList<ChHsLifediaryStage>();
		// 初始化查询条件
		abilityQuery = new Ability();
		// The dialog is created after the load starts. This works because dismissLoading is posted
		// to the UI thread, so it runs only after setup returns, when loadingDialog is already
		// set.
		loadStage(null);

		loadingDialog = MessageUtils.createProgressDialog(this, "正在加载...");
		loadingDialog.show();
	}

	@UiThread
	void dismissLoading() {
		loadingDialog.dismiss();
	}

	// 后台获取数据
	@Background
	void loadStage(String recordTime) {
		try {
			abilityQuery.setChildCode(childCode);
			abilityQuery.setRecordTime(recordTime);
			ChHsLifediaryStage stage = recordService
					.fetchLifeDiaryStage(abilityQuery);
			// A null stage means there is nothing more to load. The empty hint appears only if no
			// stage was ever added.
			if (stage == null) {
				MessageUtils.showInfoCrouton(this, "无更多内容");
				lastRecordTime = null;
				// 列表中无内容，则显示空列表提示
				showEmptyState();
			} else {
				// The new stage goes to the end of the shared list, and its record time becomes
				// the value kept for the next load.
				stages.add(stage);
				lastRecordTime = stage.getRecordTime();
				refreshList();
			}
		} catch (SystemException e) {
			showEmptyState();
			ErrorReporter.showErrorAlert(this, e);
		} finally {
			// The dialog is dismissed after success, an empty result or an error alike.
			dismissLoading();
		}
	}

	@UiThread
	void showEmptyState() {
		if (stages.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	// 刷新界面上的列表
		@UiThread
		void refreshList() {
			// The adapter is built once around the shared stages list; later loads only ask it to
			// refresh.
			if (stageAdapter == null) {
				stageAdapter = new LifediaryListAdapter(stages, this, historyList);
				historyList.setAdapter(stageAdapter);
			} else {
				stageAdapter.refresh(stages);
			}
		}

	// 当杀死Activity时，取消广播
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		// The adapter exists only after a first stage has loaded, hence the null check before
		// releasing its player.
		if (this.stageAdapter != null)
			this.stageAdapter.releasePlayer();
	}




	@Override
	protected void onPause() {
		super.onPause();
		// The adapter's player is paused whenever the activity pauses, if any stage has loaded.
		if (this.stageAdapter != null)
			this.stageAdapter.pausePlayer();
	}
}
