package zalnevia.mobile.child.ui;

import android.view.MotionEvent;
import android.view.View;

class OldPwdTouchListener
  implements View.OnTouchListener
{
  final ChangePwdActivity_ activity;

  OldPwdTouchListener(ChangePwdActivity_ paramChangePwdActivity_)
  {
    this.activity = paramChangePwdActivity_;
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    return this.activity.onOldPwdTouch(paramMotionEvent, paramView);
  }
}
