/*
 * Reacts to a picked month on the evaluation screen. It reads the shown month from the title
 * view's tag and compares it with the pick. On a change it builds a request with the current
 * user's numbers and the chosen month and passes it to loadEstimate.
 */
package zalnevia.mobile.child.ui.healthrecord;

import jodd.datetime.JDateTime;

import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.model.rest.ChHaBcEstimate;
import zalnevia.mobile.child.util.ErrorReporter;
import zalnevia.mobile.child.view.DateSelectionListener;

class HealthRecordEstimatesDateListener
implements DateSelectionListener {

	final HealthRecordEstimatesActivity activity;

	HealthRecordEstimatesDateListener(HealthRecordEstimatesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(JDateTime selectedDate) {
		// The shown month lives only in the title view's tag, written as YYYY-MM by the estimates
		// callback, so the tag must be set before this comparison runs.
		JDateTime currentDate = activity.healthService.getMonthFromTag(activity.titleTimeView);
		if (!currentDate.equalsDate(selectedDate)) {
			ChHaBcEstimate data = new ChHaBcEstimate();
			data.setHaNumbers(activity.app.getCurrentUser().getHanumbers());
			// The start date holds only year and month; the callback later parses it with a
			// matching pattern.
			data.setStartDate(selectedDate.toString("YYYY-MM"));
			activity.loadEstimate(data);
		}
	}

	@Override
	public void onError(SystemException ex) {
		ErrorReporter.showError(activity, ex);
	}

}
