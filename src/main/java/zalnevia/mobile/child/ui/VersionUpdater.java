/*
 * Subclass of AppUpdater that moves the base update steps onto fitting threads: fetchVersion and
 * downloadApk run their base versions as BackgroundExecutor tasks, while promptIfNewer, showToast
 * and updateProgress post their base versions to a Handler on the main looper. Each override wraps
 * the call in a task or runnable, and that object calls back through a static run method into a
 * private method that calls super, because a separate class cannot call super itself. Construction
 * fills the inherited fields and calls start before create returns.
 */
package zalnevia.mobile.child.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.androidannotations.api.BackgroundExecutor;

import zalnevia.mobile.child.data.ChildRestApiImpl;
import zalnevia.mobile.child.model.NewVersion;

public final class VersionUpdater extends AppUpdater
{
  private Context appContext;
  /**
   * Bound to the main looper when the object is built, so posted work runs on the main thread
   * whichever thread calls in.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  private VersionUpdater(Context context)
  {
    this.appContext = context;
    initInjections();
  }

  public static VersionUpdater create(Context context)
  {
    return new VersionUpdater(context);
  }

  // Entry points for the posted runnables and background tasks to reach the base implementations
  static void runFetchVersion(VersionUpdater updater)
  {
    updater.superFetchVersion();
  }

  static void runUpdateProgress(VersionUpdater updater, int status)
  {
    updater.superUpdateProgress(status);
  }

  static void runShowToast(VersionUpdater updater, String msg)
  {
    updater.superShowToast(msg);
  }

  static void runPromptIfNewer(VersionUpdater updater, NewVersion version)
  {
    updater.superPromptIfNewer(version);
  }

  static void runDownloadApk(VersionUpdater updater, NewVersion version)
  {
    updater.superDownloadApk(version);
  }

  /**
   * Sets the inherited app, restClient and context fields first, so start runs with all three
   * already set.
   */
  private void initInjections()
  {
    this.app = MApplication_.getInstance();
    this.restClient = new ChildRestApiImpl(this.appContext);
    this.context = this.appContext;
    start();
  }

  @Override
  public void downloadApk(NewVersion version)
  {
    // Each call queues a separate task with an empty id, zero delay and an empty serial.
    BackgroundExecutor.execute(new DownloadVersionTask(this, "", 0, "", version));
  }

  @Override
  public void fetchVersion()
  {
    BackgroundExecutor.execute(new CheckVersionTask(this, "", 0, ""));
  }

  @Override
  public void promptIfNewer(NewVersion version)
  {
    this.mainHandler.post(new ReportNewVersionRunnable(this, version));
  }

  @Override
  public void showToast(String msg)
  {
    this.mainHandler.post(new ReportMessageRunnable(this, msg));
  }

  @Override
  public void updateProgress(int status)
  {
    this.mainHandler.post(new ReportProgressRunnable(this, status));
  }

  private void superFetchVersion()
  {
    super.fetchVersion();
  }

  private void superUpdateProgress(int status)
  {
    super.updateProgress(status);
  }

  private void superShowToast(String msg)
  {
    super.showToast(msg);
  }

  private void superPromptIfNewer(NewVersion version)
  {
    super.promptIfNewer(version);
  }

  private void superDownloadApk(NewVersion version)
  {
    super.downloadApk(version);
  }
}
