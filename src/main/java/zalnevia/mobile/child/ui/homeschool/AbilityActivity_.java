/*
 * Subclass of AbilityActivity that carries out the injection and threading its annotations
 * declare. onCreate injects the application, record service and childCode extra. Setting the
 * layout then fires onViewChanged, which binds the list and empty view and calls setup. The
 * UI-thread methods are overridden to post Runnables to a main-looper Handler, and loadStage
 * submits a task to BackgroundExecutor, while the super* methods expose the parent bodies.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.ChildRepositoryImpl;
import zalnevia.mobile.child.ui.MApplication_;

public final class AbilityActivity_ extends AbilityActivity implements
		HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
	private Handler handler = new Handler(Looper.getMainLooper());

	public static AbilityIntentBuilder builder(
			Fragment fragment) {
		return new AbilityIntentBuilder(fragment);
	}

	private void init(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = MApplication_.getInstance();
		recordService = ChildRepositoryImpl.create(this);
		readExtras();
	}

	private void readExtras() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_ != null) {
			if (extras_.containsKey("childCode")) {
				childCode = extras_.getString("childCode");
			}
		}
	}

	/**
	 * Posting puts the dismissal on the main thread's queue, so it runs after the current UI work
	 * even when called from the background load.
	 */
	@Override
	public void dismissLoading() {
		handler.post(new AbilityFinishRunnable(this));
	}

	@Override
	public void loadStage(final String recordTime) {
		// loadStage runs on the background executor with the given record time.
		BackgroundExecutor.execute(new AbilityLoadTask(this, "", 0, "",
				recordTime));
	}

	@Override
	public void showEmptyState() {
		handler.post(new AbilityEmptyStateRunnable(this));
	}

	@Override
	public void refreshList() {
		handler.post(new AbilityRunnable(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The private notifier is swapped in only around init and super.onCreate, so
		// registerOnViewChangedListener attaches this activity to it; the previous notifier is
		// then restored.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(viewNotifier);
		init(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout triggers notifyViewChanged, which binds the views and runs setup, so
		// setup never runs before this call.
		setContentView(R.layout.ability);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// ability_lv and no_content are looked up in the inflated layout; an id that is not found
		// yields null.
		historyList = ((ListView) hasViews.findViewById(R.id.ability_lv));
		emptyView = ((TextView) hasViews.findViewById(R.id.no_content));
		setup();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		viewNotifier.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		viewNotifier.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		viewNotifier.notifyViewChanged(this);
	}

	/**
	 * A replacement intent re-reads the extras, so a new childCode overwrites the old one, while
	 * an intent without that key leaves it unchanged.
	 */
	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		readExtras();
	}

	/**
	 * Static entry point that reaches the private superShowEmptyState from inside the package.
	 */
	static void callSuperShowEmptyState(AbilityActivity_ activity) {
		activity.superShowEmptyState();
	}

	void superDismissLoading() {
		super.dismissLoading();
	}

	void superLoadStage(String recordTime) {
		super.loadStage(recordTime);
	}

	private void superShowEmptyState() {
		super.showEmptyState();
	}

	void superRefreshList() {
		super.refreshList();
	}

}
