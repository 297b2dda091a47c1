/*
 * Runs the activity's chat-session load as a task on the AndroidAnnotations background executor,
 * so the work stays off the caller's thread.
 */
package zalnevia.mobile.child.ui.homeschool;

import org.androidannotations.api.BackgroundExecutor;

class LoadChatSessionTask extends BackgroundExecutor.Task {
	final ChatActivity_ activity;
	LoadChatSessionTask(ChatActivity_ activity, String id, int delay, String serial) {
		super(id, delay, serial);
		this.activity = activity;
	}
	@Override
	public void execute() {
		try {
			activity.superLoadChatSession();
		} catch (Throwable e) {
			Thread thread = Thread.currentThread();
			Thread.UncaughtExceptionHandler eh = Thread
					.getDefaultUncaughtExceptionHandler();
			// Any Throwable, errors included, goes to the default uncaught handler instead of
			// escaping execute.
			eh.uncaughtException(thread, e);
		}
	}
}
