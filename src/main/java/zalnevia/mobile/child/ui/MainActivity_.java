/*
 * Concrete activity that assigns MainActivity's injected fields before the parent onCreate runs,
 * and reroutes selectChild to BackgroundExecutor and broadcastChildSelected to a handler on the
 * main looper. The package-visible static callSuper methods let other classes reach the parent
 * bodies of those two methods. Every setContentView override notifies this activity's view
 * listeners after the layout is set. onCreate swaps in this activity's notifier for the injection
 * step and restores the previous one afterwards.
 */
package zalnevia.mobile.child.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import zalnevia.mobile.child.data.AppPreferences;
import zalnevia.mobile.child.data.ChildRepositoryImpl;

public final class MainActivity_ extends MainActivity implements HasViews {
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
  private Handler uiHandler = new Handler(Looper.getMainLooper());

  public static MainActivityIntentBuilder intent(Context context) {
    return new MainActivityIntentBuilder(context);
  }

  /**
   * setupWindow runs here, before the parent onCreate calls setContentView, as
   * requestWindowFeature requires.
   */
  private void initInjections(Bundle savedInstanceState) {
    prefs = new AppPreferences(this);
    // Reads the static application instance, which MApplication_ sets at the start of its
    // onCreate.
    app = MApplication_.getInstance();
    userRepository = ChildRepositoryImpl.create(this);
    versionUpdater = VersionUpdater.create(this);
    setupWindow();
  }

  static void callSuperSelectChild(MainActivity_ activity, int childIndex) {
    activity.superSelectChild(childIndex);
  }

  static void callSuperBroadcastChildSelected(MainActivity_ activity, int index) {
    activity.superBroadcastChildSelected(index);
  }

  private void superSelectChild(int childIndex) {
    super.selectChild(childIndex);
  }

  private void superBroadcastChildSelected(int index) {
    super.broadcastChildSelected(index);
  }

  @Override
  public void selectChild(int childIndex) {
    BackgroundExecutor.execute(new MainActivityTask(this,"",0,"",childIndex));
  }

  @Override
  public void broadcastChildSelected(int index) {
    uiHandler.post(new MainActivityRunnable(this,index));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Returns the notifier that was active so it can be put back once the parent onCreate has
    // finished.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    initInjections(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only below SDK 5, and only for the first back event of a press, is it passed to
    // onBackPressed; the parent onKeyDown then runs in every case.
    if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == android.view.KeyEvent.KEYCODE_BACK)
       && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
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

}
