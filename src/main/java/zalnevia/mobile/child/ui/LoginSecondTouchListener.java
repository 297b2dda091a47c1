package zalnevia.mobile.child.ui;

import android.view.MotionEvent;
import android.view.View;

class LoginSecondTouchListener
    implements View.OnTouchListener
{

    final LoginFragment_ fragment;

    LoginSecondTouchListener(LoginFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        return fragment.onPasswordTouch(motionevent, view);
    }
}
