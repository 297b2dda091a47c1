package zalnevia.mobile.child.ui.homeschool;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Loads the ability stage for the given record time in the background.
 */
class AbilityLoadTask extends BackgroundExecutor.Task {
	final AbilityActivity_ activity;
	final java.lang.String value;

	AbilityLoadTask(AbilityActivity_ activity, String id, int delay,
			String description, java.lang.String value) {
		super(id, delay, description);
		this.activity = activity;
		this.value = value;
	}

	@Override
	public void execute() {
		try {
			{
				activity.superLoadStage(value);
			}
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
					Thread.currentThread(), e);
		}
	}
}
