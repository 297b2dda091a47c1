/*
 * Opens the activity's date picker whenever the view is clicked, ignoring which view it was.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.view.View;

class HealthRecordInfoViewClickListener
implements View.OnClickListener {

	final HealthRecordInfoViewActivity_ activity;

	HealthRecordInfoViewClickListener(HealthRecordInfoViewActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showDatePicker();
	}

}
