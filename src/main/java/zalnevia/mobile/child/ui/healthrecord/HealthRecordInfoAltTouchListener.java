package zalnevia.mobile.child.ui.healthrecord;

import android.view.MotionEvent;
import android.view.View;

/**
 * Second touch listener for the same activity, routed to a separate handler so two views can react
 * differently.
 */
class HealthRecordInfoAltTouchListener
implements View.OnTouchListener {

	final HealthRecordInfoActivity_ activity;

	HealthRecordInfoAltTouchListener(HealthRecordInfoActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return activity.onFieldTouchAlt(view, event);
	}

}
