/*
 * Dialog button handler that only dismisses the dialog it was clicked in, whatever button index it
 * receives.
 */
package zalnevia.mobile.child.ui;

import android.content.DialogInterface;

class LogoutCancelListener
  implements DialogInterface.OnClickListener
{
  final LoginFragment fragment;

  LogoutCancelListener(LoginFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
