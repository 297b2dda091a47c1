/*
 * Dialog button listener that only dismisses the delete confirmation and leaves the list
 * unchanged.
 */
package zalnevia.mobile.child.adapter;

import android.content.DialogInterface;

class DrugDeleteCancelListener
  implements DialogInterface.OnClickListener
{
  final DrugDeleteListener owner;

  DrugDeleteCancelListener(DrugDeleteListener owner)
  {
    this.owner = owner;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
