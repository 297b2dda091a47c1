package zalnevia.mobile.child.ui;

import android.view.View;

class LoginClickListener
    implements View.OnClickListener
{

    final LoginFragment_ fragment;

    LoginClickListener(LoginFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.showLogoutDialog();
    }
}
