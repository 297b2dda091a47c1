/*
 * Diary page for one child and one date. init calls loadDiary, which fetches off the main thread
 * and then calls showDiary or showEmpty. showDiary fills the items through formatItems and the
 * note, and when the diary names a voice file it only records the URL and shows the voice row.
 * Playback waits for onPlayClick. releasePlayer stops the timer and frees the player, and it runs
 * on onPause and onDestroy, so the next tap starts again from a new player.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.ChildDataService;
import zalnevia.mobile.child.model.LifeDiary;
import zalnevia.mobile.child.model.LifeDiaryItem;
import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.util.ErrorReporter;
import zalnevia.mobile.child.util.ImageUtil;
import zalnevia.mobile.child.util.MessageUtils;
import zalnevia.mobile.child.util.StringUtils;

/**
 * One day of the life diary: the diary items, the teacher's note and, when the diary has one, a
 * teacher voice clip with a play button and a progress bar.
 */
@EFragment(R.layout.life_diary_fragment)
public class LifeDiaryFragment extends SherlockFragment {

	@FragmentArg
	String childCode;
	@FragmentArg
	String date;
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

	MediaPlayer mediaPlayer;
	Timer progressTimer;
	TimerTask progressTask;
	/**
	 * Handler created with this fragment; it is kept for the progress refresh, which the timer
	 * task drives.
	 */
	Handler progressHandler = new LifeDiaryFragmentProgressHandler(this);
	/** URL of the day's voice clip, or null when the diary has none. */
	private String voiceUrl;

	@AfterViews
	void init() {
		// Each call fetches again for the date argument, so every binding of the views reloads the
		// page.
		loadDiary(date);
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
			// The error alert uses the host activity, and then the empty state replaces the
			// loading bar.
			ErrorReporter.showErrorAlert(getSherlockActivity(), e);
			showEmpty();
		}
	}

	@UiThread
	void showDiary(LifeDiary diary) {
		loadingBar.setVisibility(View.GONE);
		emptyText.setVisibility(View.GONE);
		diaryContent.setVisibility(View.VISIBLE);
		itemsText.setText(LifeDiaryFragment.formatItems(diary));
		noteText.setText(diary.getNote());
		// Both names must be present. Otherwise voiceUrl is cleared, so a later tap cannot use a
		// URL left over from an earlier diary.
		if (StringUtils.isNotEmpty(diary.getGroupName()) && StringUtils.isNotEmpty(diary.getFileName())) {
			// Only the URL is kept here; the player is not created until the first tap.
			voiceUrl = ImageUtil.getFileUrl(diary.getGroupName(), diary.getFileName());
			voiceRow.setVisibility(View.VISIBLE);
		} else {
			voiceUrl = null;
			voiceRow.setVisibility(View.GONE);
		}
	}

	@UiThread
	void showEmpty() {
		loadingBar.setVisibility(View.GONE);
		diaryContent.setVisibility(View.GONE);
		emptyText.setVisibility(View.VISIBLE);
	}

	/**
	 * One line per item: "name：result", followed by the item's note when it has one.
	 */
	static String formatItems(LifeDiary diary) {
		// Example: items ("Meal","Good",no note) and ("Nap",empty result,"slept late") give
		// "Meal：Good\nNap：  slept late". A null item list gives "".
		StringBuilder sb = new StringBuilder();
		if (diary.getLifeDiaryList() != null) {
			for (LifeDiaryItem item : diary.getLifeDiaryList()) {
				// The newline is added only before the second and later items, so the text never
				// ends with one.
				if (sb.length() > 0) {
					sb.append("\n");
				}
				sb.append(item.getLifediaryItemName()).append("：").append(StringUtils.isEmpty(item.getItemResult()) ? "" : item.getItemResult());
				if (StringUtils.isNotEmpty(item.getNote())) {
					sb.append("  ").append(item.getNote());
				}
			}
		}
		return sb.toString();
	}

	/**
	 * The first tap prepares and starts the clip and the progress timer; later taps pause and
	 * resume it.
	 */
	@Click(R.id.life_diary_play)
	void onPlayClick() {
		// A null player means either the first tap or a tap after releasePlayer has freed it, so a
		// new player is built.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			try {
				mediaPlayer.setDataSource(voiceUrl);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// releasePlayer nulls the failed player, so the next tap tries again from the
				// start.
				releasePlayer();
				MessageUtils.showInfoCroutonNow(getSherlockActivity(), "语音加载失败");
				return;
			}
			mediaPlayer.start();
			playButton.setImageResource(R.drawable.voice_pause);
			progressTimer = new Timer();
			progressTask = new LifeDiaryFragmentRefreshTask(this);
			// Fires at once and then every 100 ms on the Timer's own thread until releasePlayer
			// cancels it.
			progressTimer.schedule(progressTask, 0, 100);
		} else if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			playButton.setImageResource(R.drawable.voice_play);
		} else {
			mediaPlayer.start();
			playButton.setImageResource(R.drawable.voice_pause);
		}
	}

	void releasePlayer() {
		// The timer and the task are both cancelled and nulled, so repeated calls from onPause and
		// onDestroy do nothing more.
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
		if (progressTask != null) {
			progressTask.cancel();
			progressTask = null;
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// The progress bar is null while no views are bound; in that case the bar and the icon
		// reset are skipped.
		if (progressBar != null) {
			progressBar.setProgress(0);
			playButton.setImageResource(R.drawable.voice_play);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the page stops and frees the clip, and the next tap starts it from the
		// beginning.
		releasePlayer();
	}

	@Override
	public void onDestroy() {
		// The clip is freed before the fragment is torn down.
		releasePlayer();
		super.onDestroy();
	}
}
