package zalnevia.mobile.child.ui;

import org.androidannotations.api.BackgroundExecutor;

import zalnevia.mobile.child.model.NewVersion;

/**
 * Runs the base download for one version on a background thread.
 */
class DownloadVersionTask extends BackgroundExecutor.Task
{
  final VersionUpdater updater;
  final NewVersion version;

  DownloadVersionTask(VersionUpdater paramVersionUpdater, String paramString1, int paramInt, String paramString2, NewVersion paramNewVersion)
  {
    super(paramString1, paramInt, paramString2);
    this.updater = paramVersionUpdater;
    this.version = paramNewVersion;
  }

  @Override
  public void execute()
  {
    try
    {
      VersionUpdater.runDownloadApk(this.updater, this.version);
      return;
    }
    catch (Throwable localThrowable)
    {
      // Failures go to the default handler rather than dying silently in the executor.
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
    }
  }
}
