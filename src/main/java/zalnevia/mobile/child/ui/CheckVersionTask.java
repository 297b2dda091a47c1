package zalnevia.mobile.child.ui;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs the base version check on a background thread.
 */
class CheckVersionTask extends BackgroundExecutor.Task
{
  final VersionUpdater updater;

  CheckVersionTask(VersionUpdater paramVersionUpdater, String id, int delay, String serial)
  {
    super(id, delay, serial);
    this.updater = paramVersionUpdater;
  }

  @Override
  public void execute()
  {
    try
    {
      VersionUpdater.runFetchVersion(this.updater);
      return;
    }
    catch (Throwable localThrowable)
    {
      // Failures go to the default handler rather than dying silently in the executor.
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
    }
  }
}
