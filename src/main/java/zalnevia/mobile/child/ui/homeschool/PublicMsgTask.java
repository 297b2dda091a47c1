package zalnevia.mobile.child.ui.homeschool;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Sends the public message off the UI thread.
 */
class PublicMsgTask extends BackgroundExecutor.Task {
	final PublicMsgActivity_ activity;
	final java.lang.String message;

	PublicMsgTask(PublicMsgActivity_ activity, String id, int delay,
			String description, java.lang.String message) {
		super(id, delay, description);
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void execute() {
		try {
			{
				PublicMsgActivity_.callSuperLoadMessages(activity, message);
			}
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
					Thread.currentThread(), e);
		}
	}
}
