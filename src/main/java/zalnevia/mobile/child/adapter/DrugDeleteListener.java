/*
 * Click listener for a drug row's delete icon. It opens a confirmation dialog that can also be
 * dismissed by touching outside it. One dialog button sends the deletion broadcast with this row's
 * position. The other button only closes the dialog.
 */
package zalnevia.mobile.child.adapter;

import android.app.AlertDialog;
import android.view.View;

class DrugDeleteListener implements View.OnClickListener
{
  final int position;
  final DrugAdapter drugAdapter;

  DrugDeleteListener(DrugAdapter drugAdapter, int position)
  {
    this.drugAdapter = drugAdapter;
    this.position = position;
  }

  public void onClick(View view)
  {
    // DrugDeleteConfirmListener is attached with setNegativeButton and DrugDeleteCancelListener
    // with setPositiveButton. Each receives this listener so it can reach the position and the
    // adapter's context.
    new AlertDialog.Builder(this.drugAdapter.context).setTitle("是否删除？").setNegativeButton("确定", new DrugDeleteConfirmListener(this)).setPositiveButton("取消", new DrugDeleteCancelListener(this)).show()
      .setCanceledOnTouchOutside(true);
  }
}
