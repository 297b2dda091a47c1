/*
 * Background task that writes the stored bitmap under the stored name through callSuperSaveImage,
 * forwarding any throwable to the thread's default uncaught-exception handler.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.graphics.Bitmap;

import org.androidannotations.api.BackgroundExecutor;

class PictureSaveTask extends BackgroundExecutor.Task {
	final PictureActivity_ activity;
	final Bitmap bitmap;
	final String name;

	PictureSaveTask(PictureActivity_ activity, String id, int delay,
			String description, Bitmap bitmap,
			String name) {
		super(id, delay, description);
		this.activity = activity;
		this.bitmap = bitmap;
		this.name = name;
	}

	@Override
	public void execute() {
		try {
			PictureActivity_.callSuperSaveImage(activity, bitmap, name);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
					Thread.currentThread(), e);
		}
	}
}
