/*
 * Hands each touch on its view to the activity's onOldPwdTouch and returns that boolean, which
 * decides whether the event is consumed.
 */
package zalnevia.mobile.child.ui;

import android.view.MotionEvent;
import android.view.View;

class OldPwdTouchListener
  implements View.OnTouchListener
{
  final ChangePwdActivity_ activity;

  OldPwdTouchListener(ChangePwdActivity_ activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    return this.activity.onOldPwdTouch(event, view);
  }
}
