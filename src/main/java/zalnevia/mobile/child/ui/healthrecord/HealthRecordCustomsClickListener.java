/*
 * Routes each click to the activity's onLikeSportsNoClick handler, passing the clicked view
 * through unchanged.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.view.View;

class HealthRecordCustomsClickListener
implements View.OnClickListener {

	final HealthRecordCustomsActivity_ activity;

	HealthRecordCustomsClickListener(HealthRecordCustomsActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onLikeSportsNoClick(view);
	}

}
