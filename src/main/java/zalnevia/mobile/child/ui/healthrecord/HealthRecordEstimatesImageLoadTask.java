/*
 * Runs the activity's loadBitmap as a BackgroundExecutor task identified by id, delay and tag.
 */
package zalnevia.mobile.child.ui.healthrecord;

import org.androidannotations.api.BackgroundExecutor;

class HealthRecordEstimatesImageLoadTask
extends BackgroundExecutor.Task {

	final HealthRecordEstimatesImageViewActivity_ activity;

	HealthRecordEstimatesImageLoadTask(HealthRecordEstimatesImageViewActivity_ activity, String id, int delay, String tag) {
		super(id, delay, tag);
		this.activity = activity;
	}

	@Override
	public void execute() {
		try {
			activity.loadBitmap();
		} catch (Throwable e) {
			// Any Throwable from loading is passed to the default uncaught exception handler along
			// with the current thread.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}

}
