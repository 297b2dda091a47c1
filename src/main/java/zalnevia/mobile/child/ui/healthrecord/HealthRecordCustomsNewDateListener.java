/*
 * Handles a date picked for the paged habit view. A date that differs from the activity's current
 * date is logged and passed to showMonth, and picker errors go to ErrorReporter.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.util.Log;

import jodd.datetime.JDateTime;

import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.util.ErrorReporter;
import zalnevia.mobile.child.view.DateSelectionListener;

class HealthRecordCustomsNewDateListener
implements DateSelectionListener {

	final HealthRecordCustomsViewActivityNew activity;

	HealthRecordCustomsNewDateListener(HealthRecordCustomsViewActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(JDateTime selectedDate) {
		// No request object is built here; showMonth receives the whole selected JDateTime.
		// currentDate must be non-null before any pick.
		if (!activity.currentDate.equalsDate(selectedDate)) {
			Log.i(HealthRecordCustomsViewActivityNew.TAG,"选择的时间为："+selectedDate.toString());
			activity.showMonth(selectedDate);
		}
	}

	@Override
	public void onError(SystemException ex) {
		ErrorReporter.showError(activity, ex);
	}

}
