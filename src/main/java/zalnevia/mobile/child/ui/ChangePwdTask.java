package zalnevia.mobile.child.ui;

import org.androidannotations.api.BackgroundExecutor;

import zalnevia.mobile.child.model.ChangePwd;

/**
 * Runs the password change off the main thread, since it makes a network call.
 */
class ChangePwdTask extends BackgroundExecutor.Task
{
  final ChangePwdActivity_ activity;
  final ChangePwd pwd;

  ChangePwdTask(ChangePwdActivity_ paramChangePwdActivity_, String id, int delay, String serial, ChangePwd paramChangePwd)
  {
    super(id, delay, serial);
    this.activity = paramChangePwdActivity_;
    this.pwd = paramChangePwd;
  }

  @Override
  public void execute()
  {
    try
    {
      this.activity.superChangePassword(this.pwd);
      return;
    }
    catch (Throwable localThrowable)
    {
      // Failures go to the default handler rather than dying silently in the executor.
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
    }
  }
}
