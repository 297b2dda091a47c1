package zalnevia.mobile.child.ui;

import android.content.Context;
import android.content.DialogInterface;

import zalnevia.mobile.child.util.MessageUtils;

class LogoutConfirmListener
  implements DialogInterface.OnClickListener
{
  final LoginFragment fragment;

  LogoutConfirmListener(LoginFragment paramLoginFragment)
  {
    this.fragment = paramLoginFragment;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The dialog is stored on the fragment so the logout code can dismiss it later.
    this.fragment.progressDialog = MessageUtils.createProgressDialog((Context)this.fragment.getSherlockActivity(), "正在注销...");
    this.fragment.progressDialog.show();
    // Logout begins only after the progress dialog is showing.
    this.fragment.logout();
  }
}
