package zalnevia.mobile.child.ui.healthrecord;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.HealthRecordInfo;
import zalnevia.mobile.child.util.ErrorReporter;
import zalnevia.mobile.child.util.ValidationUtils;

/**
 * Fills the anamnesis, family history and allergy views from the record history.
 */
class HealthRecordFragmentCallback
implements CommonCall {

	final HealthRecordFragment fragment;

	final String fragmentName;

	HealthRecordFragmentCallback(HealthRecordFragment fragment, String fragmentName) {
		this.fragment = fragment;
		this.fragmentName = fragmentName;
	}

	@Override
	public void onSuccess(Object data) {
		showHealthRecords((HealthRecordInfo) data);
	}

	@Override
	public void onError(Object data) {
		showRecordsError((HealthRecordInfo) data);
	}

	public void showHealthRecords(HealthRecordInfo data) {
		// The views are reset first, so no text of a previously shown child stays behind.
		fragment.resetHistoryViews();
		if (ValidationUtils.isListEmpty(data.getHistorys())) {
            // With "共育宝" shown no tip appears when the history is empty; with any other screen
            // it does.
            if (!fragmentName.equals("共育宝")) {
                fragment.showNoRecordTip();
            }
		} else {
			// The same history feeds all three views.
			fragment.fillHistory(data.getHistorys(), fragment.anamnesisView);
			fragment.fillHistory(data.getHistorys(), fragment.fhxView);
			fragment.fillHistory(data.getHistorys(), fragment.allergicView);
		}
	}

	public void showRecordsError(HealthRecordInfo data) {
		ErrorReporter.showError(fragment.getActivity(), data.getException());
	}

}
