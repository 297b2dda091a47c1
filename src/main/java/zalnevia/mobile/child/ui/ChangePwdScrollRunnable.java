/*
 * When run, scrolls the activity's scroll view to its bottom and then requests focus for the
 * stored view, in that order.
 */
package zalnevia.mobile.child.ui;

import android.view.View;

  class ChangePwdScrollRunnable
    implements Runnable
  {
    final ChangePwdActivity activity;
    final View view;

    ChangePwdScrollRunnable(ChangePwdActivity activity, View view)
    {
      this.activity = activity;
      this.view = view;
    }

    @Override
    public void run()
    {
      this.activity.scrollView.fullScroll(View.FOCUS_DOWN);
      this.view.requestFocus();
    }
}
