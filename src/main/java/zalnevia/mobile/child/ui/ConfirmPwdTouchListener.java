/*
 * Hands each touch on its view to the activity's onConfirmPwdTouch; the boolean returned there
 * tells Android whether the event was consumed.
 */
package zalnevia.mobile.child.ui;

import android.view.MotionEvent;
import android.view.View;

class ConfirmPwdTouchListener
  implements View.OnTouchListener
{
  final ChangePwdActivity_ activity;

  ConfirmPwdTouchListener(ChangePwdActivity_ activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    return this.activity.onConfirmPwdTouch(event, view);
  }
}
