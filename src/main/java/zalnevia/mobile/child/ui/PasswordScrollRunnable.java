package zalnevia.mobile.child.ui;

import android.view.View;

  class PasswordScrollRunnable
    implements Runnable
  {
    final LoginFragment fragment;
    final View view;

    PasswordScrollRunnable(LoginFragment fragment, View view)
    {
      this.fragment = fragment;
      this.view = view;
    }

    @Override
    public void run()
    {
      // Scroll first so the focused field stays visible.
      this.fragment.scrollView.fullScroll(View.FOCUS_DOWN);
      this.view.requestFocus();
    }
}
