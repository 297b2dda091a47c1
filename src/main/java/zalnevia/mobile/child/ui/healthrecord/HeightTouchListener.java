/*
 * Forwards each touch event to the activity's onHeightTouch and returns its result, which tells
 * Android whether the event was consumed and so whether the view's own touch handling still runs.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.view.MotionEvent;
import android.view.View;

class HeightTouchListener
implements View.OnTouchListener {

	final HealthRecordInfoActivity_ activity;

	HeightTouchListener(HealthRecordInfoActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return activity.onHeightTouch(view, event);
	}

}
