/*
 * Hands one chat message, fixed at construction, to the activity's send-status update whenever the
 * runnable is run.
 */
package zalnevia.mobile.child.ui.homeschool;

import zalnevia.mobile.child.model.ChatMessage;

class SendStatusRunnable implements Runnable {
	final ChatActivity_ activity;
	final ChatMessage message;
	SendStatusRunnable(ChatActivity_ activity, ChatMessage message) {
		this.activity = activity;
		this.message = message;
	}
	@Override
	public void run() {
		activity.superUpdateSendStatus(message);
	}
}
