/*
 * Works like the change-password scroll helper, but for the login fragment: when run, it scrolls
 * the fragment's scroll view to its bottom and then requests focus for the stored view.
 */
package zalnevia.mobile.child.ui;

import android.view.View;

  class LoginScrollRunnable
    implements Runnable
  {
    final LoginFragment fragment;
    final View view;

    LoginScrollRunnable(LoginFragment fragment, View view)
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
