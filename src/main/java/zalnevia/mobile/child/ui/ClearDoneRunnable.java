package zalnevia.mobile.child.ui;

  class ClearDoneRunnable
    implements Runnable
  {
    final SettingFragment_ fragment;

    ClearDoneRunnable(SettingFragment_ paramSettingFragment_)
    {
      this.fragment = paramSettingFragment_;
    }

    @Override
    public void run()
    {
      // Posted so the clear-done feedback runs on the thread that owns the handler.
      SettingFragment_.callSuperShowClearDone(this.fragment);
    }
}
