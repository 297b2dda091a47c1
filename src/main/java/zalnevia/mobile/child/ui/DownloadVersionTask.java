/*
 * Background task that carries one NewVersion into VersionUpdater.runDownloadApk, which reaches
 * the base downloadApk. A Throwable thrown there goes to the default uncaught exception handler
 * together with the current thread.
 */
package zalnevia.mobile.child.ui;

import org.androidannotations.api.BackgroundExecutor;

import zalnevia.mobile.child.model.NewVersion;

class DownloadVersionTask extends BackgroundExecutor.Task
{
  final VersionUpdater updater;
  final NewVersion version;

  /**
   * VersionUpdater builds it with an empty id, zero delay and an empty serial.
   */
  DownloadVersionTask(VersionUpdater updater, String id, int delay, String serial, NewVersion version)
  {
    super(id, delay, serial);
    this.updater = updater;
    this.version = version;
  }

  @Override
  public void execute()
  {
    try
    {
      VersionUpdater.runDownloadApk(this.updater, this.version);
      return;
    }
    catch (Throwable throwable)
    {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
    }
  }
}
