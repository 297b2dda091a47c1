/*
 * Dialog button handler that only dismisses the dialog, leaving the activity and its data
 * unchanged.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.content.DialogInterface;

class OrderDrugCancelListener implements DialogInterface.OnClickListener {
    final OrderDrugActivity activity;

    OrderDrugCancelListener(OrderDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
