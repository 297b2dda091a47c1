/*
 * Dialog button handler that closes the dialog, shows an upload progress dialog, and then calls
 * the activity's uploadOrders.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.content.DialogInterface;

import zalnevia.mobile.child.util.MessageUtils;

class OrderDrugUploadListener implements DialogInterface.OnClickListener {
    final OrderDrugActivity activity;

    OrderDrugUploadListener(OrderDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The progress dialog is kept in the activity's progressDialog field and is shown before
        // uploadOrders starts, so it is visible during the upload.
        this.activity.progressDialog = MessageUtils.createProgressDialog(this.activity, "正在上传...");
        this.activity.progressDialog.show();
        this.activity.uploadOrders();
    }
}
