/*
 * Reports the outcome of a customs-record save on HealthRecordCustomsActivity. An error is shown
 * from the exception stored on the returned record, and success as a save_success crouton. The
 * generic onError and onSuccess cast their result to HealthRecordCustoms.
 */
package zalnevia.mobile.child.ui.healthrecord;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.HealthRecordCustoms;
import zalnevia.mobile.child.util.ErrorReporter;
import zalnevia.mobile.child.util.MessageUtils;

class HealthRecordCustomsSaveCallback implements CommonCall {
    final HealthRecordCustomsActivity activity;

    HealthRecordCustomsSaveCallback(HealthRecordCustomsActivity activity) {
        this.activity = activity;
    }

    public void showSaveError(HealthRecordCustoms customs) {
        ErrorReporter.showError(this.activity, customs.getException());
    }

    public void showSaveSuccess(HealthRecordCustoms customs) {
        MessageUtils.showCroutonById(this.activity, R.string.save_success);
    }

    @Override
    public void onError(Object result) {
        // The result must be a HealthRecordCustoms, and any other type throws ClassCastException
        // here.
        showSaveError((HealthRecordCustoms)result);

    }

    @Override
    public void onSuccess(Object result) {
        showSaveSuccess((HealthRecordCustoms)result);

    }
}
