package zalnevia.mobile.child.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.androidannotations.api.BackgroundExecutor;

import zalnevia.mobile.child.data.ChildRestApiImpl;
import zalnevia.mobile.child.model.NewVersion;

/**
 * Moves network work to background tasks and UI callbacks to the main looper, then calls the base
 * implementations.
 */
public final class VersionUpdater extends AppUpdater
{
  private Context appContext;
  /**
   * Bound to the main looper, so posted callbacks run on the UI thread whatever thread posts them.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  private VersionUpdater(Context paramContext)
  {
    this.appContext = paramContext;
    initInjections();
  }

  public static VersionUpdater create(Context paramContext)
  {
    return new VersionUpdater(paramContext);
  }

  // Entry points for the posted runnables and background tasks to reach the base implementations
  static void runFetchVersion(VersionUpdater paramVersionUpdater)
  {
    paramVersionUpdater.superFetchVersion();
  }

  static void runUpdateProgress(VersionUpdater paramVersionUpdater, int paramInt)
  {
    paramVersionUpdater.superUpdateProgress(paramInt);
  }

  static void runShowToast(VersionUpdater paramVersionUpdater, String paramString)
  {
    paramVersionUpdater.superShowToast(paramString);
  }

  static void runPromptIfNewer(VersionUpdater paramVersionUpdater, NewVersion paramNewVersion)
  {
    paramVersionUpdater.superPromptIfNewer(paramNewVersion);
  }

  static void runDownloadApk(VersionUpdater paramVersionUpdater, NewVersion paramNewVersion)
  {
    paramVersionUpdater.superDownloadApk(paramNewVersion);
  }

  /**
   * Fields must be set before start(), which may rely on app, restClient and context.
   */
  private void initInjections()
  {
    this.app = MApplication_.getInstance();
    this.restClient = new ChildRestApiImpl(this.appContext);
    this.context = this.appContext;
    start();
  }

  @Override
  public void downloadApk(NewVersion paramNewVersion)
  {
    // Every download runs on a background thread; the base download must never run on the UI
    // thread.
    BackgroundExecutor.execute(new DownloadVersionTask(this, "", 0, "", paramNewVersion));
  }

  @Override
  public void fetchVersion()
  {
    BackgroundExecutor.execute(new CheckVersionTask(this, "", 0, ""));
  }

  @Override
  public void promptIfNewer(NewVersion paramNewVersion)
  {
    // The prompt shows a dialog, so it must run on the main thread.
    this.mainHandler.post(new ReportNewVersionRunnable(this, paramNewVersion));
  }

  @Override
  public void showToast(String paramString)
  {
    this.mainHandler.post(new ReportMessageRunnable(this, paramString));
  }

  @Override
  public void updateProgress(int paramInt)
  {
    this.mainHandler.post(new ReportProgressRunnable(this, paramInt));
  }

  /**
   * These call the base behaviour directly; calling the overrides here would re-post forever.
   */
  private void superFetchVersion()
  {
    super.fetchVersion();
  }

  private void superUpdateProgress(int paramInt)
  {
    super.updateProgress(paramInt);
  }

  private void superShowToast(String paramString)
  {
    super.showToast(paramString);
  }

  private void superPromptIfNewer(NewVersion paramNewVersion)
  {
    super.promptIfNewer(paramNewVersion);
  }

  private void superDownloadApk(NewVersion paramNewVersion)
  {
    super.downloadApk(paramNewVersion);
  }
}
