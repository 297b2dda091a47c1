/*
 * Touch listener that defers to the login fragment's onUserNameTouch; its boolean result decides
 * whether the event counts as consumed.
 */
package zalnevia.mobile.child.ui;

import android.view.MotionEvent;
import android.view.View;

class UserNameTouchListener
    implements View.OnTouchListener
{

    final LoginFragment_ fragment;

    UserNameTouchListener(LoginFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    public boolean onTouch(View view, MotionEvent event) {
        return fragment.onUserNameTouch(event, view);
    }
}
