/*
 * Background task that runs superLoadChecks for the stored date string and forwards any throwable
 * to the thread's default uncaught-exception handler.
 */
package zalnevia.mobile.child.ui.homeschool;

import org.androidannotations.api.BackgroundExecutor;

class CalendarTask extends BackgroundExecutor.Task {
	final CalendarActivity_ activity;
	final String date;

	CalendarTask(CalendarActivity_ activity, String id, int delay,
			String description, String date) {
		super(id, delay, description);
		this.activity = activity;
		this.date = date;
	}

	@Override
	public void execute() {
		try {
			activity.superLoadChecks(date);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
					Thread.currentThread(), e);
		}
	}
}
