/*
 * When run, passes its stored text to the activity's superShowToast; the code that runs it picks
 * the thread.
 */
package zalnevia.mobile.child.ui;

class ChangePwdToastRunnable
  implements Runnable
{
  final ChangePwdActivity_ activity;
  final String content;

  ChangePwdToastRunnable(ChangePwdActivity_ activity, String content)
  {
    this.activity = activity;
    this.content = content;
  }

  @Override
  public void run()
  {
    this.activity.superShowToast(this.content);
  }
}
