/*
 * Screen for a single day's diary. init picks the child, shows a loading dialog and calls
 * loadDiary for today. loadDiary runs off the main thread and ends in either showDiary or
 * showEmpty, and both of them dismiss that dialog. showDiary fills the text and, when the diary
 * names a voice file, prepares and starts the clip and a 100 ms timer for its progress. onDestroy
 * stops the timer and frees the player.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import jodd.util.StringUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.ChildDataService;
import zalnevia.mobile.child.model.LifeDiary;
import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.ui.BaseActivity;
import zalnevia.mobile.child.ui.MApplication;
import zalnevia.mobile.child.util.CommonUtils;
import zalnevia.mobile.child.util.ErrorReporter;
import zalnevia.mobile.child.util.ImageUtil;
import zalnevia.mobile.child.util.MessageUtils;
import zalnevia.mobile.child.util.StringUtils;

/**
 * Single-date life diary (the older screen; LifeDiaryActivityNew pages through a week). Tapping the
 * date picks another day; a teacher voice clip plays as soon as the diary is shown, with its
 * progress on the bar.
 */
@EActivity(R.layout.life_diary)
public class LifeDiaryActivity extends BaseActivity {

	private static final String TAG = LifeDiaryActivity.class.getSimpleName();

	@Extra
	String childCode;
	@App
	MApplication app;
	@Bean
	ChildDataService dataService;

	@ViewById(R.id.life_diary_loading)
	ProgressBar loadingBar;
	@ViewById(R.id.life_diary_empty)
	TextView emptyText;
	@ViewById(R.id.life_diary_content)
	View diaryContent;
	@ViewById(R.id.life_diary_items)
	TextView itemsText;
	@ViewById(R.id.life_diary_note)
	TextView noteText;
	@ViewById(R.id.life_diary_voice)
	View voiceRow;
	@ViewById(R.id.life_diary_play)
	ImageView playButton;
	@ViewById(R.id.life_diary_progress)
	ProgressBar progressBar;

	ProgressDialog loadingDialog;
	Timer progressTimer;
	TimerTask progressTask;
	MediaPlayer mediaPlayer;
	/**
	 * Handler created with this activity; it is kept for the progress refresh, which the timer
	 * task drives.
	 */
	Handler progressHandler = new LifeDiaryProgressHandler(this);

	@AfterViews
	void init() {
		if (StringUtil.isEmpty(childCode)) {
			// With no childCode extra, the first user's child is used; an empty user list throws
			// here.
			childCode = app.getUserList().get(0).getChildcode();
		}
		// The clip starts by itself here, so the page's play button is not offered.
		playButton.setVisibility(View.GONE);
		loadingBar.setVisibility(View.GONE);
		// The dialog is created before loadDiary is called, because showDiary and showEmpty
		// dismiss it and would fail if it were still null.
		loadingDialog = MessageUtils.createProgressDialog(this, "正在加载...");
		String today = CommonUtils.getTodayString();
		setTitleText("生活日记" + "    " + today);
		loadingDialog.show();
		loadDiary(today);
	}

	@Click(R.id.life_diary_date)
	void onDateClick() {
		Calendar calendar = Calendar.getInstance();
		// The picker opens on today's date, whatever day is on screen.
		new DatePickerDialog(this, new LifeDiaryDateSetListener(this), calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	@Background
	void loadDiary(String date) {
		try {
			LifeDiary diary = dataService.fetchLifeDiary(childCode, date);
			if (diary != null) {
				showDiary(diary);
			} else {
				showEmpty();
			}
		} catch (SystemException e) {
			ErrorReporter.showErrorAlert(this, e);
			// After a failure the empty state is still shown, so the dialog does not stay on
			// screen.
			showEmpty();
		}
	}

	@UiThread
	void showDiary(LifeDiary diary) {
		loadingDialog.dismiss();
		emptyText.setVisibility(View.GONE);
		diaryContent.setVisibility(View.VISIBLE);
		itemsText.setText(LifeDiaryFragment.formatItems(diary));
		noteText.setText(diary.getNote());
		// A clip needs both a group name and a file name; if either is empty, the voice row is
		// hidden and no player is made.
		if (StringUtils.isEmpty(diary.getGroupName()) || StringUtils.isEmpty(diary.getFileName())) {
			voiceRow.setVisibility(View.GONE);
			return;
		}
		voiceRow.setVisibility(View.VISIBLE);
		progressBar.setProgress(0);
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(ImageUtil.getFileUrl(diary.getGroupName(), diary.getFileName()));
			// prepare() is the blocking form, so the clip is ready for start() once it returns.
			mediaPlayer.prepare();
		} catch (IOException e) {
			Log.e(TAG, "", e);
			mediaPlayer.release();
			// The failed player is released and nulled so that onDestroy does not release it a
			// second time.
			mediaPlayer = null;
			MessageUtils.showInfoCroutonNow(this, "语音加载失败");
			return;
		}
		mediaPlayer.start();
		progressTimer = new Timer();
		progressTask = new LifeDiaryRefreshTask(this);
		// Fires at once and then every 100 ms on the Timer's own thread until the timer is
		// cancelled.
		progressTimer.schedule(progressTask, 0, 100);
	}

	@UiThread
	void showEmpty() {
		loadingDialog.dismiss();
		diaryContent.setVisibility(View.GONE);
		emptyText.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		if (progressTimer != null) {
			// Cancelling stops further timer runs before the player is released below; nulling
			// both fields makes repeated cleanup a no-op.
			progressTimer.cancel();
			progressTimer = null;
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}
}
