/*
 * Hides the soft keyboard of inputEdit whenever the watched view is touched.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {
	final ChatActivity activity;

	ChatTouchListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.inputMethodManager.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 0);
		// Returning false leaves the event unconsumed for the view's normal handling.
		return false;
	}

}
