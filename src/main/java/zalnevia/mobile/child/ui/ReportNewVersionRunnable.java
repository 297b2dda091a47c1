/*
 * Carries one NewVersion to VersionUpdater.runPromptIfNewer when run; VersionUpdater posts it on
 * its main-looper Handler, so the base promptIfNewer runs on the main thread.
 */
package zalnevia.mobile.child.ui;

import zalnevia.mobile.child.model.NewVersion;

class ReportNewVersionRunnable
  implements Runnable
{
  final VersionUpdater updater;
  final NewVersion version;

  ReportNewVersionRunnable(VersionUpdater updater, NewVersion version)
  {
    this.updater = updater;
    this.version = version;
  }

  @Override
  public void run()
  {
    VersionUpdater.runPromptIfNewer(this.updater, this.version);
  }
}
