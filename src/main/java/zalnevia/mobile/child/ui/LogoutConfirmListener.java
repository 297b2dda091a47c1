/*
 * On confirm, builds a progress dialog on the fragment's Sherlock activity, stores it in the
 * fragment's progressDialog field and shows it, then calls logout.
 */
package zalnevia.mobile.child.ui;

import android.content.DialogInterface;

import zalnevia.mobile.child.util.MessageUtils;

class LogoutConfirmListener
  implements DialogInterface.OnClickListener
{
  final LoginFragment fragment;

  LogoutConfirmListener(LoginFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The dialog is stored on the fragment before logout is called, so the field already holds it
    // while logout runs.
    this.fragment.progressDialog = MessageUtils.createProgressDialog(this.fragment.getSherlockActivity(), "正在注销...");
    this.fragment.progressDialog.show();
    this.fragment.logout();
  }
}
