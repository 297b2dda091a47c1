package zalnevia.mobile.child.ui.homeschool;

import org.androidannotations.api.BackgroundExecutor;

import zalnevia.mobile.child.model.ChatMessage;

class MessageTask extends BackgroundExecutor.Task {
	final ChatActivity_ activity;
	final ChatMessage message;
	final String toJid;
	MessageTask(ChatActivity_ activity, String id, int delay, String serial,
			String toJid, ChatMessage message) {
		super(id, delay, serial);
		this.activity = activity;
		this.toJid = toJid;
		this.message = message;
	}
	@Override
	public void execute() {
		try {
			activity.superUploadVoiceFile(toJid, message);
		} catch (Throwable e) {
			Thread thread = Thread.currentThread();
			Thread.UncaughtExceptionHandler eh = Thread
					.getDefaultUncaughtExceptionHandler();
			eh.uncaughtException(thread, e);
		}
	}
}
