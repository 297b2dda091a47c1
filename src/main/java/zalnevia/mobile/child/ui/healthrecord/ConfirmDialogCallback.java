/*
 * Adapts the save confirmation dialog to the generic callback interface. Confirming calls submit
 * on the activity, and cancelling does nothing.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.content.DialogInterface;

import zalnevia.mobile.child.model.CommonCall;

class ConfirmDialogCallback implements CommonCall {
    final HealthRecordInfoActivity activity;

    ConfirmDialogCallback(HealthRecordInfoActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
    }

    public void onConfirm(DialogInterface dialog) {
        activity.submit();
    }


    @Override
    public void onError(Object result) {
        // Both generic methods expect a DialogInterface. The error path maps to cancel and the
        // success path maps to confirm.
        onCancel((DialogInterface) result);
    }

    @Override
    public void onSuccess(Object result) {
        onConfirm((DialogInterface)result);
    }
}
