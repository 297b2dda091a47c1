package zalnevia.mobile.child.ui;

import android.view.MotionEvent;
import android.view.View;

class ChangePwdTouchListener3
  implements View.OnTouchListener
{
  final ChangePwdActivity_ activity;

  ChangePwdTouchListener3(ChangePwdActivity_ paramChangePwdActivity_)
  {
    this.activity = paramChangePwdActivity_;
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Despite the class name, this listener handles touches on the first field.
    return this.activity.onFirstFieldTouch(paramMotionEvent, paramView);
  }
}
