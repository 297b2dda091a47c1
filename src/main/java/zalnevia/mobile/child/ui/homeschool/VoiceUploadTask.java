/*
 * Uploads one file for a chat message on the background executor by passing the path and message,
 * both fixed at construction, to the activity's superUploadVoiceFile.
 */
package zalnevia.mobile.child.ui.homeschool;

import org.androidannotations.api.BackgroundExecutor;

import zalnevia.mobile.child.model.ChatMessage;

class VoiceUploadTask extends BackgroundExecutor.Task {
	final ChatActivity_ activity;
	final ChatMessage message;
	final String audioPath;
	VoiceUploadTask(ChatActivity_ activity, String id, int delay, String serial,
			String audioPath, ChatMessage message) {
		// The id, delay and serial go to the executor's task, and tasks sharing a serial run one
		// after another.
		super(id, delay, serial);
		this.activity = activity;
		this.audioPath = audioPath;
		this.message = message;
	}
	@Override
	public void execute() {
		try {
			activity.superUploadVoiceFile(audioPath, message);
		} catch (Throwable e) {
			Thread thread = Thread.currentThread();
			Thread.UncaughtExceptionHandler eh = Thread
					.getDefaultUncaughtExceptionHandler();
			// Failures are reported to the default uncaught handler.
			eh.uncaughtException(thread, e);
		}
	}
}
