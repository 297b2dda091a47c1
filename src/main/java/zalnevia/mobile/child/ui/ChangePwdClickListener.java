/*
 * Passes each click on the view it is attached to into the activity's onCommitClick.
 */
package zalnevia.mobile.child.ui;

import android.view.View;

class ChangePwdClickListener
  implements View.OnClickListener
{
  final ChangePwdActivity_ activity;

  ChangePwdClickListener(ChangePwdActivity_ activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.onCommitClick();
  }
}
