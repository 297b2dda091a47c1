/*
 * Dialog button handler that only dismisses the dialog it is attached to, whichever button was
 * pressed.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.content.DialogInterface;

class ChatDialogDismissListener implements DialogInterface.OnClickListener {
	final ChatActivity activity;

	ChatDialogDismissListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
