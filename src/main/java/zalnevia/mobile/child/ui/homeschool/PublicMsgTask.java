/*
 * Background task that runs callSuperLoadMessages for the stored class code, forwarding any
 * throwable to the thread's default uncaught-exception handler.
 */
package zalnevia.mobile.child.ui.homeschool;

import org.androidannotations.api.BackgroundExecutor;

class PublicMsgTask extends BackgroundExecutor.Task {
	final PublicMsgActivity_ activity;
	final String classCode;

	PublicMsgTask(PublicMsgActivity_ activity, String id, int delay,
			String description, String classCode) {
		super(id, delay, description);
		this.activity = activity;
		this.classCode = classCode;
	}

	@Override
	public void execute() {
		try {
			PublicMsgActivity_.callSuperLoadMessages(activity, classCode);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
					Thread.currentThread(), e);
		}
	}
}
