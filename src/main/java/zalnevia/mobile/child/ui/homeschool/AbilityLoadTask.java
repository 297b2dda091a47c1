/*
 * Background task that passes the stored record time to superLoadStage and hands any throwable to
 * the thread's default uncaught-exception handler instead of letting it escape the executor.
 */
package zalnevia.mobile.child.ui.homeschool;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Loads the ability stage for the given record time in the background.
 */
class AbilityLoadTask extends BackgroundExecutor.Task {
	final AbilityActivity_ activity;
	final String recordTime;

	AbilityLoadTask(AbilityActivity_ activity, String id, int delay,
			String description, String recordTime) {
		super(id, delay, description);
		this.activity = activity;
		this.recordTime = recordTime;
	}

	@Override
	public void execute() {
		try {
			activity.superLoadStage(recordTime);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
					Thread.currentThread(), e);
		}
	}
}
