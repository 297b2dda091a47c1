/*
 * Click handler that passes each tap, whatever view sent it, to the login fragment's
 * showLogoutDialog.
 */
package zalnevia.mobile.child.ui;

import android.view.View;

class LogoutClickListener
    implements View.OnClickListener
{

    final LoginFragment_ fragment;

    LogoutClickListener(LoginFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.showLogoutDialog();
    }
}
