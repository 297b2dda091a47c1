package zalnevia.mobile.child.ui.homeschool;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Stores the loaded check data in the background.
 */
class CalendarTask extends BackgroundExecutor.Task {
	final CalendarActivity_ activity;
	final java.lang.String value;

	CalendarTask(CalendarActivity_ activity, String id, int delay,
			String description, java.lang.String value) {
		super(id, delay, description);
		this.activity = activity;
		this.value = value;
	}

	@Override
	public void execute() {
		try {
			{
				activity.superLoadChecks(value);
			}
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
					Thread.currentThread(), e);
		}
	}
}
