/*
 * Dialog button handler that closes the dialog, shows a new upload progress dialog, and then
 * starts the upload through the activity's uploadOrders.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.content.DialogInterface;

import zalnevia.mobile.child.util.MessageUtils;

class OrderDrugConfirmUploadListener implements DialogInterface.OnClickListener {
    final OrderDrugActivity activity;

    OrderDrugConfirmUploadListener(OrderDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Stored in the activity's progressDialog field so the activity's code can reach it later;
        // it is shown before uploadOrders runs, so it is visible during the upload.
        this.activity.progressDialog = MessageUtils.createProgressDialog(this.activity, "正在上传...");
        this.activity.progressDialog.show();
        this.activity.uploadOrders();
    }
}
