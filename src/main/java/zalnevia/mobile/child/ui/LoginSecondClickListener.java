package zalnevia.mobile.child.ui;

import android.view.View;

class LoginSecondClickListener
    implements View.OnClickListener
{

    final LoginFragment_ fragment;

    LoginSecondClickListener(LoginFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.onAlterPasswordClick();
    }
}
