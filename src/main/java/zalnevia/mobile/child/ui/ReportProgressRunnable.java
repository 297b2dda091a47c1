/*
 * When run, hands its int code to VersionUpdater.runUpdateProgress, so the base updateProgress
 * receives that status on the main thread.
 */
package zalnevia.mobile.child.ui;

class ReportProgressRunnable
  implements Runnable
{
  final int code;
  final VersionUpdater updater;

  ReportProgressRunnable(VersionUpdater updater, int code)
  {
    this.updater = updater;
    this.code = code;
  }

  @Override
  public void run()
  {
    VersionUpdater.runUpdateProgress(this.updater, this.code);
  }
}
