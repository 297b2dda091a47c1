/*
 * Subclass of CalendarActivity that carries out its annotations. onCreate injects the application,
 * record service and childCode extra, and setting the calendar layout fires onViewChanged, which
 * binds drugList and runs setup. updateCalendar is redirected to a main-looper Handler and
 * loadChecks to BackgroundExecutor, while superUpdateCalendar and superLoadChecks expose the
 * parent bodies.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.ChildRepositoryImpl;
import zalnevia.mobile.child.ui.MApplication_;

public final class CalendarActivity_ extends CalendarActivity implements
		HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
	private Handler handler_ = new Handler(Looper.getMainLooper());

	public static CalendarIntentBuilder builder(
			Fragment fragment) {
		return new CalendarIntentBuilder(fragment);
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
	 * Posting lets the background load call this while the calendar is changed only on the main
	 * thread.
	 */
	@Override
	public void updateCalendar() {
		handler_.post(new CalendarRunnable(this));
	}

	/**
	 * Each call queues its own CalendarTask carrying the requested date, so loads for several
	 * dates can be pending at once.
	 */
	@Override
	public void loadChecks(final String date) {
		BackgroundExecutor.execute(new CalendarTask(this, "", 0, "", date));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(viewNotifier);
		// init must run before the layout is set, because setup then reads app, recordService and
		// childCode.
		init(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.calendar);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On SDK versions below 5, a first press of key code 4, the back key, calls onBackPressed
		// directly; the event is still passed on to the superclass afterwards.
		if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4)
				&& (event.getRepeatCount() == 0)) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// The list is bound before setup runs, since updateCalendar later sets its adapter.
		drugList = ((ListView) hasViews.findViewById(R.id.lv));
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

	@Override
	public void setIntent(Intent newIntent) {
		// A replacement intent re-reads the extras, so a new childCode overwrites the old one,
		// while an intent without that key leaves it unchanged.
		super.setIntent(newIntent);
		readExtras();
	}
	void superUpdateCalendar() {
		super.updateCalendar();
	}

	void superLoadChecks(String date) {
		super.loadChecks(date);
	}

}
