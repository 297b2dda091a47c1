/*
 * Dismiss callback that calls resetState on the RecordButton it was built with each time the
 * dialog closes.
 */
package zalnevia.mobile.child.view;

import android.content.DialogInterface;

class RecordButtonDismissListener implements DialogInterface.OnDismissListener {

	final RecordButton button;

	RecordButtonDismissListener(RecordButton button) {
		this.button = button;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		button.resetState();
	}
	
}
