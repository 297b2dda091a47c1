/*
 * Runs the activity's superChangePassword with the stored ChangePwd as a BackgroundExecutor task.
 * Any Throwable is handed to the default uncaught exception handler with the current thread, not
 * thrown out of execute.
 */
package zalnevia.mobile.child.ui;

import org.androidannotations.api.BackgroundExecutor;

import zalnevia.mobile.child.model.ChangePwd;

class ChangePwdTask extends BackgroundExecutor.Task
{
  final ChangePwdActivity_ activity;
  final ChangePwd pwd;

  /**
   * The id, delay and serial values go unchanged to BackgroundExecutor.Task.
   */
  ChangePwdTask(ChangePwdActivity_ activity, String id, int delay, String serial, ChangePwd pwd)
  {
    super(id, delay, serial);
    this.activity = activity;
    this.pwd = pwd;
  }

  @Override
  public void execute()
  {
    try
    {
      this.activity.superChangePassword(this.pwd);
      return;
    }
    catch (Throwable throwable)
    {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
    }
  }
}
