/*
 * Holds a bitmap and, when run, passes it to the activity's showImage, whichever thread executes
 * it.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.graphics.Bitmap;

class HealthRecordEstimatesImageShowRunnable
implements Runnable {

	final HealthRecordEstimatesImageViewActivity_ activity;

	final Bitmap bitmap;

	HealthRecordEstimatesImageShowRunnable(HealthRecordEstimatesImageViewActivity_ activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		activity.showImage(bitmap);
	}

}
