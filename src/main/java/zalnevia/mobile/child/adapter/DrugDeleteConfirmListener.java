/*
 * Dialog button listener that dismisses the delete confirmation and sends a "drug_delete"
 * broadcast through the drug adapter's context. The broadcast carries the row position that the
 * owning DrugDeleteListener captured.
 */
package zalnevia.mobile.child.adapter;

import android.content.DialogInterface;
import android.content.Intent;

class DrugDeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final DrugDeleteListener owner;

  DrugDeleteConfirmListener(DrugDeleteListener owner)
  {
    this.owner = owner;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    Intent intent = new Intent();
    intent.setAction("drug_delete");
    // The extra is a plain position index. It refers to the list as it was when the row was bound.
    intent.putExtra("delete", this.owner.position);
    this.owner.drugAdapter.context.sendBroadcast(intent);
  }
}
