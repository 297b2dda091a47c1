/*
 * Subclass that supplies PublicMsgActivity's injected members, views and threading. init_ sets app
 * and service and reads the childCode and classCode extras before super.onCreate, so setupViews
 * sees them once the layout is set and onViewChanged has bound the views. loadMessages becomes a
 * PublicMsgTask on BackgroundExecutor, and showMessages is always posted to handler_. Both reach
 * the parent bodies through the static callSuper methods.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.ChildRepositoryImpl;
import zalnevia.mobile.child.model.PublicMsg;
import zalnevia.mobile.child.ui.MApplication_;

public final class PublicMsgActivity_ extends PublicMsgActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	private Handler handler_ = new Handler(Looper.getMainLooper());

	/**
	 * The builder takes a Fragment, so this screen is started from within a fragment.
	 */
	public static PublicMsgIntentBuilder intent(Fragment fragment) {
		return new PublicMsgIntentBuilder(fragment);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = MApplication_.getInstance();
		service = ChildRepositoryImpl.create(this);
		readExtras_();
	}

	// entry points for the background task and the UI runnable
	static void callSuperLoadMessages(PublicMsgActivity_ activity, String classcode) {
		// Goes through superLoadMessages so the parent body runs on the worker thread; calling
		// loadMessages here would queue the task again.
		activity.superLoadMessages(classcode);
	}

	static void callSuperShowMessages(PublicMsgActivity_ activity, List list) {
		activity.superShowMessages(list);
	}

	private void readExtras_() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_ != null) {
			if (extras_.containsKey("childCode")) {
				childCode = extras_.getString("childCode");
			}
			if (extras_.containsKey("classCode")) {
				classCode = extras_.getString("classCode");
			}
		}
	}

	@Override
	public void showMessages(List<PublicMsg> messages) {
		// Posted even when already on the main thread, so the list updates on a later pass of the
		// message loop, never inside the caller.
		handler_.post(new PublicMsgListRunnable(this, messages));
	}

	@Override
	public void loadMessages(String classCode) {
		BackgroundExecutor.execute(new PublicMsgTask(this, "", 0, "", classCode));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.public_msg);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// These fields must be bound before setupViews, because the showMessages call it leads to
		// uses them.
		emptyText = ((TextView) hasViews.findViewById(R.id.no_content));
		listView = ((ListView) hasViews.findViewById(R.id.msg_lv));
		progressBar = ((ProgressBar) hasViews.findViewById(R.id.msg_pb));
		setupViews();
	}

	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// Only the code fields change here; setupViews is not rerun, so nothing is reloaded for
		// the new intent.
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

	private void superLoadMessages(String classcode) {
		// Runs the parent's fetch on the caller's thread, the worker when reached from
		// PublicMsgTask, so the network call stays off the UI thread.
		super.loadMessages(classcode);
	}

	private void superShowMessages(List list) {
		super.showMessages(list);
	}

}
