/*
 * When run, calls SettingFragment_.callSuperShowClearDone on the stored fragment; it keeps no
 * other state.
 */
package zalnevia.mobile.child.ui;

  class ClearDoneRunnable
    implements Runnable
  {
    final SettingFragment_ fragment;

    ClearDoneRunnable(SettingFragment_ fragment)
    {
      this.fragment = fragment;
    }

    @Override
    public void run()
    {
      SettingFragment_.callSuperShowClearDone(this.fragment);
    }
}
