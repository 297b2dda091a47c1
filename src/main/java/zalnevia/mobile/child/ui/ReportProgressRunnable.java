package zalnevia.mobile.child.ui;

/**
 * Delivers an int value to updateProgress on the main thread.
 */
class ReportProgressRunnable
  implements Runnable
{
  final int code;
  final VersionUpdater updater;

  ReportProgressRunnable(VersionUpdater paramVersionUpdater, int paramInt)
  {
    this.updater = paramVersionUpdater;
    this.code = paramInt;
  }

  @Override
  public void run()
  {
    VersionUpdater.runUpdateProgress(this.updater, this.code);
  }
}
