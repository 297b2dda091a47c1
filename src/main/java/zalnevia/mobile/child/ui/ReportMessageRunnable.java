/*
 * When run, passes its message to VersionUpdater.runShowToast, which reaches the base showToast;
 * VersionUpdater posts it to its main-looper Handler.
 */
package zalnevia.mobile.child.ui;

class ReportMessageRunnable
  implements Runnable
{
  final String message;
  final VersionUpdater updater;

  ReportMessageRunnable(VersionUpdater updater, String message)
  {
    this.updater = updater;
    this.message = message;
  }

  @Override
  public void run()
  {
    VersionUpdater.runShowToast(this.updater, this.message);
  }
}
