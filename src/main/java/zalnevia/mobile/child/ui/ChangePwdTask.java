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

  ChangePwdTask(ChangePwdActivity_ paramChangePwdActivity_, String paramString1, int paramInt, String paramString2, ChangePwd paramChangePwd)
  {
    super(paramString1, paramInt, paramString2);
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
