package zalnevia.mobile.child.ui.healthrecord;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.HealthRecordInfo;
import zalnevia.mobile.child.util.ErrorReporter;
import zalnevia.mobile.child.util.ValidationUtils;

/**
 * Fills the anamnesis, family history and allergy views from the record history for one category.
 */
class HealthRecordFragmentCallback
implements CommonCall {

	final HealthRecordFragment fragment;

	final String category;

	HealthRecordFragmentCallback(HealthRecordFragment fragment, String category) {
		this.fragment = fragment;
		this.category = category;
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
            // The "共育宝" category shows no tip when the history is empty; every other category
            // does.
            if (!category.equals("共育宝")) {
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
