package zalnevia.mobile.child.ui.homeschool;

import zalnevia.mobile.child.model.ChatMessage;

class MessageRunnable implements Runnable {
	final ChatActivity_ activity;
	final ChatMessage message;
	MessageRunnable(ChatActivity_ activity, ChatMessage message) {
		this.activity = activity;
		this.message = message;
	}
	@Override
	public void run() {
		activity.superUpdateSendStatus(message);
	}
}
