/*
 * Handles the result of loading a Photo to save: success writes its bitmap through
 * PictureActivity.saveImage, and error closes the progress and reports the exception.
 */
package zalnevia.mobile.child.ui.homeschool;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.Photo;
import zalnevia.mobile.child.util.ErrorReporter;

class PictureSaveCallback implements CommonCall {
	final PictureActivity activity;

	PictureSaveCallback(PictureActivity activity) {
		this.activity = activity;
	}

	public void handleSaveSuccess(Photo photo) {
		String[] parts = photo.getName().split("/");
		// The last segment after "/" becomes the file name, e.g. "a/b/c.jpg" gives "c.jpg"; a name
		// without "/" is used whole.
		String fileName = parts[parts.length - 1];
		activity.saveImage(photo.getBitmap(), fileName);
	}

	public void handleSaveError(Photo photo) {

		activity.dismissProgress();
		ErrorReporter.showError(activity, "保存失败", photo.getException());
	}

	@Override
	public void onError(Object o) {
		this.handleSaveError((Photo)o);
	}

	@Override
	public void onSuccess(Object o) {
		this.handleSaveSuccess((Photo)o);
	}

}
