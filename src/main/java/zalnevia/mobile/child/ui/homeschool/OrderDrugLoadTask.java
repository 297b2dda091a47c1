/*
 * Background task that calls superLoadDaytimeOptions and forwards any throwable to the thread's
 * default uncaught-exception handler, so a failure does not end silently in the executor.
 */
package zalnevia.mobile.child.ui.homeschool;

import org.androidannotations.api.BackgroundExecutor;

class OrderDrugLoadTask extends BackgroundExecutor.Task {
	final OrderDrugActivity_ activity;

	OrderDrugLoadTask(OrderDrugActivity_ activity, String id, int delay,
			String description) {
		super(id, delay, description);
		this.activity = activity;
	}

	@Override
	public void execute() {
		try {
			activity.superLoadDaytimeOptions();
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
					Thread.currentThread(), e);
		}
	}
}
