package zalnevia.mobile.child.ui;

class ChangePwdToastRunnable
  implements Runnable
{
  final ChangePwdActivity_ activity;
  final String userCode;

  ChangePwdToastRunnable(ChangePwdActivity_ paramChangePwdActivity_, String paramString)
  {
    this.activity = paramChangePwdActivity_;
    this.userCode = paramString;
  }

  @Override
  public void run()
  {
    // Runs on the thread it is posted to and shows the given text as a toast.
    this.activity.superShowToast(this.userCode);
  }
}
