/*
 * Dialog button handler that only dismisses the dialog, whatever button index it receives.
 */
package zalnevia.mobile.child.ui;

import android.content.DialogInterface;

class UpdateCancelListener
  implements DialogInterface.OnClickListener
{
  final AppUpdater updater;

  UpdateCancelListener(AppUpdater updater)
  {
    this.updater = updater;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
