package zalnevia.mobile.child.ui;

import android.content.DialogInterface;

class DialogDismissListener2
  implements DialogInterface.OnClickListener
{
  final LoginFragment fragment;

  DialogDismissListener2(LoginFragment paramLoginFragment)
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
