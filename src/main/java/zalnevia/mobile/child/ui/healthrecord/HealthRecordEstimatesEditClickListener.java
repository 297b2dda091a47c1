/*
 * Forwards a click to the activity's openImage, handing over the view that was clicked.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.view.View;

class HealthRecordEstimatesEditClickListener
implements View.OnClickListener {

	final HealthRecordEstimatesActivity_ activity;

	HealthRecordEstimatesEditClickListener(HealthRecordEstimatesActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openImage(view);
	}

}
