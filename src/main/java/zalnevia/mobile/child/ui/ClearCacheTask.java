/*
 * Background task that clears the settings fragment's cache through
 * SettingFragment_.callSuperClearCacheInBackground. A Throwable of any kind is passed to the
 * current thread's default uncaught exception handler, not rethrown.
 */
package zalnevia.mobile.child.ui;

import org.androidannotations.api.BackgroundExecutor;

class ClearCacheTask extends BackgroundExecutor.Task
{
  final SettingFragment_ fragment;

  ClearCacheTask(SettingFragment_ fragment, String id, int delay, String serial)
  {
    super(id, delay, serial);
    this.fragment = fragment;
  }

  @Override
  public void execute()
  {
    try
    {
      SettingFragment_.callSuperClearCacheInBackground(this.fragment);
      return;
    }
    catch (Throwable throwable)
    {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
    }
  }
}
