/*
 * Click listener that passes every click to the login fragment's onAlterPasswordClick and ignores
 * the clicked view.
 */
package zalnevia.mobile.child.ui;

import android.view.View;

class AlterPasswordClickListener
    implements View.OnClickListener
{

    final LoginFragment_ fragment;

    AlterPasswordClickListener(LoginFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.onAlterPasswordClick();
    }
}
