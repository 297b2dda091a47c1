/*
 * Background task that calls superUploadOrders and hands any throwable to the thread's default
 * uncaught-exception handler, so upload errors reach the app-wide handler.
 */
package zalnevia.mobile.child.ui.homeschool;

import org.androidannotations.api.BackgroundExecutor;

class OrderDrugUploadTask extends BackgroundExecutor.Task {
	final OrderDrugActivity_ activity;

	OrderDrugUploadTask(OrderDrugActivity_ activity, String id, int delay,
			String description) {
		super(id, delay, description);
		this.activity = activity;
	}

	@Override
	public void execute() {
		try {
			activity.superUploadOrders();
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
					Thread.currentThread(), e);
		}
	}
}
