/*
 * Handles a month picked on the growth-record view. It compares the pick with the month stored in
 * setTimeView's tag. On a change it builds a request for the current user's numbers and the picked
 * month and hands it to loadRecord.
 */
package zalnevia.mobile.child.ui.healthrecord;

import jodd.datetime.JDateTime;

import zalnevia.mobile.child.model.HealthRecordInfo;
import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.util.ErrorReporter;
import zalnevia.mobile.child.view.DateSelectionListener;

class HealthRecordInfoViewDateListener
implements DateSelectionListener {

	final HealthRecordInfoViewActivity activity;

	HealthRecordInfoViewDateListener(HealthRecordInfoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(JDateTime selectedDate) {
		// The current month is taken from the view's tag, which the view callback writes, so a tag
		// must already be set when a date is picked.
		JDateTime currentDate = activity.recordRepository.getMonthFromTag(activity.setTimeView);
		if (!currentDate.equalsDate(selectedDate)) {
			HealthRecordInfo data = new HealthRecordInfo();
			data.setHaNumbers(activity.app.getCurrentUser().getHanumbers());
			// Only year and month go into the record time; the error path parses this with the
			// month-only pattern.
			data.setRecordTime(selectedDate.toString("YYYY-MM"));
			activity.loadRecord(data);
		}
	}

	@Override
	public void onError(SystemException ex) {
		ErrorReporter.showError(activity, ex);
	}

}
