/*
 * Concrete single-day diary activity that moves each step onto its thread. loadDiary queues a
 * background task, and showDiary and showEmpty post runnables to a main-looper handler. The static
 * callSuper hooks are how those tasks and runnables reach the base implementations. onCreate reads
 * the childCode extra and builds the data service first, then sets the layout, whose view change
 * binds the views, attaches the date click and runs init.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.ChildRepositoryImpl;
import zalnevia.mobile.child.model.LifeDiary;
import zalnevia.mobile.child.ui.MApplication_;

/**
 * Subclass that wires the extra, views, the date click and the thread switching for
 * LifeDiaryActivity.
 */
public final class LifeDiaryActivity_ extends LifeDiaryActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	/**
	 * Bound to the main looper, so the posted runnables run on the UI thread whichever thread
	 * calls showDiary or showEmpty.
	 */
	private Handler handler_ = new Handler(Looper.getMainLooper());

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = MApplication_.getInstance();
		// The data service exists before the layout is set, because init calls loadDiary as soon
		// as the views are bound.
		dataService = ChildRepositoryImpl.create(this);
		readExtras_();
	}

	// entry points for the background task and the UI runnables
	static void callSuperShowEmpty(LifeDiaryActivity_ activity) {
		activity.superShowEmpty();
	}

	static void callSuperLoadDiary(LifeDiaryActivity_ activity, String date) {
		activity.superLoadDiary(date);
	}

	static void callSuperShowDiary(LifeDiaryActivity_ activity, LifeDiary diary) {
		activity.superShowDiary(diary);
	}

	private void readExtras_() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_ != null) {
			if (extras_.containsKey("childCode")) {
				childCode = extras_.getString("childCode");
			}
		}
	}

	@Override
	public void loadDiary(String date) {
		// Returns at once; the diary fetch happens when the executor runs the task, with zero
		// delay.
		BackgroundExecutor.execute(new LifeDiaryActivityTask(this, "", 0, "", date));
	}

	@Override
	public void showDiary(LifeDiary diary) {
		// Only queues the UI update; the base showDiary runs later on the main thread.
		handler_.post(new LifeDiaryActivityDiaryRunnable(this, diary));
	}

	@Override
	public void showEmpty() {
		handler_.post(new LifeDiaryActivityRunnable(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout sends the view change, so init, with its loading dialog and first
		// load, runs from here.
		setContentView(R.layout.life_diary);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		loadingBar = ((ProgressBar) hasViews.findViewById(R.id.life_diary_loading));
		emptyText = ((TextView) hasViews.findViewById(R.id.life_diary_empty));
		diaryContent = hasViews.findViewById(R.id.life_diary_content);
		itemsText = ((TextView) hasViews.findViewById(R.id.life_diary_items));
		noteText = ((TextView) hasViews.findViewById(R.id.life_diary_note));
		voiceRow = hasViews.findViewById(R.id.life_diary_voice);
		playButton = ((ImageView) hasViews.findViewById(R.id.life_diary_play));
		progressBar = ((ProgressBar) hasViews.findViewById(R.id.life_diary_progress));
		{
			View view = hasViews.findViewById(R.id.life_diary_date);
			if (view != null) {
				// The date listener is attached only when the layout has a date view; without one,
				// taps do nothing.
				view.setOnClickListener(new LifeDiaryActivityClickListener(this));
			}
		}
		// init comes after every field is bound, since it uses playButton and loadingBar at once.
		init();
	}

	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		readExtras_();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	private void superShowEmpty() {
		super.showEmpty();
	}

	private void superLoadDiary(String date) {
		super.loadDiary(date);
	}

	private void superShowDiary(LifeDiary diary) {
		super.showDiary(diary);
	}

}
