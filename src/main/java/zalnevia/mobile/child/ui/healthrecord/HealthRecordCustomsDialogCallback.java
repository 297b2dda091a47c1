/*
 * Links a confirmation dialog to the habit-record form. Confirming calls the activity's
 * submitRecord. Cancelling does nothing, so submission happens only after an explicit confirm.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.content.DialogInterface;

import zalnevia.mobile.child.model.CommonCall;

class HealthRecordCustomsDialogCallback
implements CommonCall {

	final HealthRecordCustomsActivity activity;

	HealthRecordCustomsDialogCallback(HealthRecordCustomsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object dialog) {
		onConfirm((DialogInterface) dialog);
	}

	@Override
	public void onError(Object dialog) {
		onCancel((DialogInterface) dialog);
	}

	public void onConfirm(DialogInterface dialog) {
		activity.submitRecord();
	}

	public void onCancel(DialogInterface dialog) {
	}

}
