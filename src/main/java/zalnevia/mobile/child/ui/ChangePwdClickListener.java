package zalnevia.mobile.child.ui;

import android.view.View;

/**
 * Sends the commit button click to the activity.
 */
class ChangePwdClickListener
  implements View.OnClickListener
{
  final ChangePwdActivity_ activity;

  ChangePwdClickListener(ChangePwdActivity_ paramChangePwdActivity_)
  {
    this.activity = paramChangePwdActivity_;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.onCommitClick();
  }
}
