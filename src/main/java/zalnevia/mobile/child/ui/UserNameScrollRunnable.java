package zalnevia.mobile.child.ui;

import android.view.View;

  class UserNameScrollRunnable
    implements Runnable
  {
    final LoginFragment fragment;
    final View view;

    UserNameScrollRunnable(LoginFragment paramLoginFragment, View paramView)
    {
      this.fragment = paramLoginFragment;
      this.view = paramView;
    }

    @Override
    public void run()
    {
      // 130 is View.FOCUS_DOWN; scroll first so the focused field stays visible.
      this.fragment.scrollView.fullScroll(130);
      this.view.requestFocus();
    }
}
