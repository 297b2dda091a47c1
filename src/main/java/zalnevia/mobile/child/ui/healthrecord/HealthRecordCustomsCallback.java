/*
 * Shows the outcome of loading one habit record on HealthRecordCustomsViewActivity. On success it
 * sets the title to the record date, stores that date as the activity's current date, and fills
 * the activity's views from the item list. On failure it reports the exception. It sets the title
 * and date only if no current date exists yet.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.util.Log;

import jodd.datetime.JDateTime;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.HealthRecordCustoms;
import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.util.ErrorReporter;

class HealthRecordCustomsCallback
implements CommonCall {

	final HealthRecordCustomsViewActivity activity;

	HealthRecordCustomsCallback(HealthRecordCustomsViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data) {
		showCustoms((HealthRecordCustoms) data);
	}

	@Override
	public void onError(Object data) {
		showCustomsError((HealthRecordCustoms) data);
	}

	public void showCustoms(HealthRecordCustoms data) {
		Log.i(HealthRecordCustomsViewActivity.TAG, "得到生活习惯记录数据为:"+data);
		activity.setTitleText("生活习惯记录 "+data.getRecordDate());
		// The full day pattern is used here, and this stored date is what the date listener later
		// compares a newly picked date against.
		activity.currentDate = new JDateTime(data.getRecordDate(), "YYYY-MM-DD");
		try {
			activity.fillTexts(activity.views, data.getItemList());
		} catch (SystemException ex) {
			ErrorReporter.showError(activity, ex);
		}
	}

	public void showCustomsError(HealthRecordCustoms data) {
		// Only the first failure sets the title and current date. Here the record date is parsed
		// with the month-only pattern, while later failures keep the date already shown.
		if (activity.currentDate == null) {
			activity.setTitleText("生活习惯记录 "+data.getRecordDate());
			JDateTime dt = new JDateTime(data.getRecordDate(), "YYYY-MM");
			activity.currentDate = dt;
		}
		ErrorReporter.showError(activity, data.getException());
	}

}
