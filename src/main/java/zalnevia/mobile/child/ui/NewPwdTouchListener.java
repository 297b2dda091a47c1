package zalnevia.mobile.child.ui;

import android.view.MotionEvent;
import android.view.View;

class NewPwdTouchListener
  implements View.OnTouchListener
{
  final ChangePwdActivity_ activity;

  NewPwdTouchListener(ChangePwdActivity_ paramChangePwdActivity_)
  {
    this.activity = paramChangePwdActivity_;
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // The return value tells Android whether the touch event was consumed.
    return this.activity.onNewPwdTouch(paramMotionEvent, paramView);
  }
}
