/*
 * Click listener that passes every click to the login fragment's onLoginClick, whatever view was
 * clicked.
 */
package zalnevia.mobile.child.ui;

import android.view.View;

class LoginButtonClickListener
    implements View.OnClickListener
{

    final LoginFragment_ fragment;

    LoginButtonClickListener(LoginFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.onLoginClick();
    }
}
