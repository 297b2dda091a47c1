package zalnevia.mobile.child.ui;

import android.content.DialogInterface;

class UpdateCancelListener
  implements DialogInterface.OnClickListener
{
  final AppUpdater updater;

  UpdateCancelListener(AppUpdater paramAppUpdater)
  {
    this.updater = paramAppUpdater;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Closes the dialog only; the updater reference is never used here.
    paramDialogInterface.dismiss();
  }
}
