package zalnevia.mobile.child.ui;

import android.view.View;

  class ConfirmPwdScrollRunnable
    implements Runnable
  {
    final ChangePwdActivity activity;
    final View view;

    ConfirmPwdScrollRunnable(ChangePwdActivity activity, View view)
    {
      this.activity = activity;
      this.view = view;
    }

    @Override
    public void run()
    {
      // Scroll first so the focused field stays visible.
      this.activity.scrollView.fullScroll(View.FOCUS_DOWN);
      this.view.requestFocus();
    }
}
