package zalnevia.mobile.child.ui.healthrecord;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.HealthRecordInfo;
import zalnevia.mobile.child.util.ErrorReporter;
import zalnevia.mobile.child.util.ValidationUtils;

/**
 * Draws the height, weight and BMI charts from the record history for one category.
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
		// The progress indicator is closed first, on both success and error, so it never stays on
		// screen.
		fragment.dismissProgress();
		if (ValidationUtils.isListEmpty(data.getHistorys())) {
            // The "共育宝" category shows no tip when the history is empty; every other category
            // does.
            if (!category.equals("共育宝")) {
                fragment.showNoRecordTip();
            }
		} else {
			// The same history feeds all three charts.
			fragment.fillHistory(data.getHistorys(), fragment.heightChart);
			fragment.fillHistory(data.getHistorys(), fragment.weightChart);
			fragment.fillHistory(data.getHistorys(), fragment.bmiChart);
		}
	}

	public void showRecordsError(HealthRecordInfo data) {
		fragment.dismissProgress();
		ErrorReporter.showError(fragment.getActivity(), data.getException());
	}

}
