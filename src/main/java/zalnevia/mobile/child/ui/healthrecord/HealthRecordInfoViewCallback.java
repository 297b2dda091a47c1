/*
 * Shows one growth record on HealthRecordInfoViewActivity. On success it writes the record's month
 * to the title view, with a YYYY-MM tag, and fills time, height, weight and BMI. On error it
 * reports the exception, setting the month only when none is shown yet.
 */
package zalnevia.mobile.child.ui.healthrecord;

import jodd.datetime.JDateTime;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.HealthRecordInfo;
import zalnevia.mobile.child.util.ErrorReporter;
import zalnevia.mobile.child.util.StringUtils;

class HealthRecordInfoViewCallback
implements CommonCall {

	final HealthRecordInfoViewActivity activity;

	HealthRecordInfoViewCallback(HealthRecordInfoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data) {
		showInfo((HealthRecordInfo) data);
	}

	@Override
	public void onError(Object data) {
		showInfoError((HealthRecordInfo) data);
	}

	public void showInfo(HealthRecordInfo data) {
		// The record time is parsed with the full day pattern, while the time view below shows the
		// raw string unchanged.
		JDateTime dateTime = new JDateTime(data.getRecordTime(), "YYYY-MM-DD");
		activity.setTimeView.setText(dateTime.getYear() + "年" + dateTime.getMonth() + "月");
		// The tag keeps the month as YYYY-MM; the date listener reads it back through
		// getMonthFromTag to decide whether a pick is a change.
		activity.setTimeView.setTag(dateTime.toString("YYYY-MM"));
		activity.timeView.setText(data.getRecordTime());
		// Numbers are turned into text with String.valueOf, so they show without any unit or
		// formatting.
		activity.heightView.setText(String.valueOf(data.getHeight()));
		activity.weightView.setText(String.valueOf(data.getBodyWeight()));
		activity.bmiView.setText(String.valueOf(data.getBmi()));
	}

	public void showInfoError(HealthRecordInfo data) {
		// An empty tag means no record has been shown. Only then does the failed request's month
		// become the title, which is parsed here with the month-only pattern.
		if (StringUtils.isEmpty((String) activity.setTimeView.getTag())) {
			JDateTime dateTime = new JDateTime(data.getRecordTime(), "YYYY-MM");
			activity.setTimeView.setText(dateTime.getYear() + "年" + dateTime.getMonth() + "月");
			activity.setTimeView.setTag(dateTime.toString("YYYY-MM"));
		}
		ErrorReporter.showError(activity, data.getException());
	}
}
