/*
 * Handles a date chosen in the picker for the habit-record view. A different date triggers a new
 * request for the current user's numbers and the chosen month, which goes to loadRecords. Picker
 * errors are shown through ErrorReporter.
 */
package zalnevia.mobile.child.ui.healthrecord;

import jodd.datetime.JDateTime;

import zalnevia.mobile.child.model.HealthRecordCustoms;
import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.util.ErrorReporter;
import zalnevia.mobile.child.view.DateSelectionListener;

class HealthRecordCustomsDateListener
implements DateSelectionListener {

	final HealthRecordCustomsViewActivity activity;

	HealthRecordCustomsDateListener(HealthRecordCustomsViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(JDateTime selectedDate) {
		// currentDate must be non-null here. An equal date skips the reload.
		if (!activity.currentDate.equalsDate(selectedDate)) {
			HealthRecordCustoms data = new HealthRecordCustoms();
			data.setHaNumbers(activity.app.getCurrentUser().getHanumbers());
			// Only year and month go into the request, so two days in the same month produce the
			// same request string.
			data.setRecordDate(selectedDate.toString("YYYY-MM"));
			activity.loadRecords(data);
		}
	}

	@Override
	public void onError(SystemException ex) {
		ErrorReporter.showError(activity, ex);
	}

}
