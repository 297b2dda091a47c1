/*
 * Subclass that supplies PictureActivity's injected members, views and threading. init_ sets app
 * and pictureService and reads the images and position extras. Setting the layout in onCreate then
 * fires onViewChanged, which binds the pager and indicator and runs setupViews. saveImage is
 * redirected to a PictureSaveTask on BackgroundExecutor. dismissProgress runs at once on the main
 * thread or is posted to handler_ from any other thread. The static callSuper methods let those
 * tasks and runnables reach the parent bodies.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.ChildRepositoryImpl;
import zalnevia.mobile.child.model.Image;
import zalnevia.mobile.child.ui.MApplication_;
import zalnevia.mobile.child.view.HackyViewPager;

public final class PictureActivity_ extends PictureActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	/**
	 * Bound to the main looper, so anything posted here runs on the UI thread whatever the
	 * caller's thread.
	 */
	private Handler handler_ = new Handler(Looper.getMainLooper());

	public static PictureIntentBuilder intent(Context context) {
		return new PictureIntentBuilder(context);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = MApplication_.getInstance();
		pictureService = ChildRepositoryImpl.create(this);
		readExtras_();
	}

	// entry points for the background task and the UI runnable
	static void callSuperSaveImage(PictureActivity_ activity, Bitmap bitmap, String destPath) {
		// Reaches the parent body directly; calling saveImage instead would go through the
		// override and queue another task.
		activity.superSaveImage(bitmap, destPath);
	}

	static void callSuperDismissProgress(PictureActivity_ activity) {
		activity.superDismissProgress();
	}

	private void readExtras_() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_ != null) {
			 if (extras_.containsKey("images")) {
				// Unchecked cast of a Serializable extra; each key is read only when present, so a
				// missing key keeps the field's prior value.
				images = ((List<Image> ) extras_.getSerializable("images"));
			}
			if (extras_.containsKey("position")) {
				position = extras_.getInt("position");
			}
		}
	}

	@Override
	public void saveImage(Bitmap bitmap, String destPath) {
		// The empty id and serial and the zero delay are handed to the Task base; this method
		// returns before the save runs.
		BackgroundExecutor.execute(new PictureSaveTask(this, "", 0, "", bitmap, destPath));
	}

	@Override
	public void dismissProgress() {
		// Comparing against the main looper's thread decides between running now and posting to
		// handler_.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.dismissProgress();
		} else {
			handler_.post(new PictureActivityRunnable(this));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.picture);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(zalnevia.mobile.child.R.menu.picture_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On SDK levels below 5, the first non-repeated back press is routed to onBackPressed, and
		// the event still goes on to super.
		if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled_ = true;
		// The parent is asked first; only items it leaves unhandled reach the switch, where save
		// maps to onSaveClicked and any other item returns false.
		if (!super.onOptionsItemSelected(item)) {
			switch (item.getItemId()) {
			case R.id.save:
				onSaveClicked();
				break;
			default:
				handled_ = false;
				break;
			}
		}
		return handled_;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		viewPager = ((HackyViewPager) hasViews.findViewById(R.id.viewPager));
		pageIndicator = ((TextView) hasViews.findViewById(R.id.pageIndicator));
		setupViews();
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

	private void superSaveImage(Bitmap bitmap, String destPath) {
		super.saveImage(bitmap, destPath);
	}

	private void superDismissProgress() {
		super.dismissProgress();
	}

}
