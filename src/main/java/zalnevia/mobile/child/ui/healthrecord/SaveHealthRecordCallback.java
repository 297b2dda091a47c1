/*
 * Reports the result of saving a growth record on HealthRecordInfoActivity. A failure shows the
 * exception carried by the returned record, and success shows the save_success crouton. The
 * generic methods cast their result to HealthRecordInfo.
 */
package zalnevia.mobile.child.ui.healthrecord;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.HealthRecordInfo;
import zalnevia.mobile.child.util.ErrorReporter;
import zalnevia.mobile.child.util.MessageUtils;

class SaveHealthRecordCallback implements CommonCall {
    final HealthRecordInfoActivity activity;

    SaveHealthRecordCallback(HealthRecordInfoActivity activity) {
        this.activity = activity;
    }

    public void onSaveFailed(HealthRecordInfo info) {
        ErrorReporter.showError(activity, info.getException());
    }

    public void onSaved(HealthRecordInfo info) {
        MessageUtils.showCroutonById(activity, R.string.save_success);
    }

    @Override
    public void onError(Object result) {
        // The result must be a HealthRecordInfo, and any other type throws ClassCastException
        // here.
        onSaveFailed((HealthRecordInfo) result);
    }

    @Override
    public void onSuccess(Object result) {
        onSaved((HealthRecordInfo)result);

    }
}
