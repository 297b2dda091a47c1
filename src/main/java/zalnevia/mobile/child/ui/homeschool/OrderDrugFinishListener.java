/*
 * Dialog button handler that finishes the activity, whichever button it is attached to.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.content.DialogInterface;

class OrderDrugFinishListener implements DialogInterface.OnClickListener {
    final OrderDrugActivity activity;

    OrderDrugFinishListener(OrderDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
