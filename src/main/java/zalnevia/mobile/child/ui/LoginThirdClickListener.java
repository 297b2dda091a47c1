package zalnevia.mobile.child.ui;

import android.view.View;

class LoginThirdClickListener
    implements View.OnClickListener
{

    final LoginFragment_ fragment;

    LoginThirdClickListener(LoginFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.onLoginClick();
    }
}
