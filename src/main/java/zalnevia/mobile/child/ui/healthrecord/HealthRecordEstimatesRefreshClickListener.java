/*
 * Opens the activity's date picker on click; the clicked view itself is not used.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.view.View;

class HealthRecordEstimatesRefreshClickListener
implements View.OnClickListener {

	final HealthRecordEstimatesActivity_ activity;

	HealthRecordEstimatesRefreshClickListener(HealthRecordEstimatesActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showDatePicker();
	}

}
