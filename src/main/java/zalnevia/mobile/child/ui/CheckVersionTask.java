/*
 * Background task that calls VersionUpdater.runFetchVersion, which reaches the base-class
 * fetchVersion. A Throwable raised there goes to the default uncaught exception handler instead of
 * leaving execute.
 */
package zalnevia.mobile.child.ui;

import org.androidannotations.api.BackgroundExecutor;

class CheckVersionTask extends BackgroundExecutor.Task
{
  final VersionUpdater updater;

  CheckVersionTask(VersionUpdater updater, String id, int delay, String serial)
  {
    super(id, delay, serial);
    this.updater = updater;
  }

  @Override
  public void execute()
  {
    try
    {
      VersionUpdater.runFetchVersion(this.updater);
      return;
    }
    catch (Throwable throwable)
    {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
    }
  }
}
