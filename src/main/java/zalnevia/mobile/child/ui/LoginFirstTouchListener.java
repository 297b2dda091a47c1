package zalnevia.mobile.child.ui;

import android.view.MotionEvent;
import android.view.View;

class LoginFirstTouchListener
    implements View.OnTouchListener
{

    final LoginFragment_ fragment;

    LoginFirstTouchListener(LoginFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        return fragment.onUserNameTouch(motionevent, view);
    }
}
