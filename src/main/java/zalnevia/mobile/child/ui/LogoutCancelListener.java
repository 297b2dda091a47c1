package zalnevia.mobile.child.ui;

import android.content.DialogInterface;

class LogoutCancelListener
  implements DialogInterface.OnClickListener
{
  final LoginFragment fragment;

  LogoutCancelListener(LoginFragment paramLoginFragment)
  {
    this.fragment = paramLoginFragment;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Closes the dialog only; the fragment reference is never used here.
    paramDialogInterface.dismiss();
  }
}
