package zalnevia.mobile.child.ui.healthrecord;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the weight field, routed to its own handler so the two fields can react
 * differently.
 */
class WeightTouchListener
implements View.OnTouchListener {

	final HealthRecordInfoActivity_ activity;

	WeightTouchListener(HealthRecordInfoActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return activity.onWeightTouch(view, event);
	}

}
