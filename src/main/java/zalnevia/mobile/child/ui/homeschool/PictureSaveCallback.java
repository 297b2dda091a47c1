package zalnevia.mobile.child.ui.homeschool;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.Photo;
import zalnevia.mobile.child.util.ErrorReporter;

/**
 * Save callback. On success it takes the last path segment as the file name, for example
 * "a/b/c.jpg" gives "c.jpg".
 */
class PictureSaveCallback implements CommonCall {
	final PictureActivity activity;

	PictureSaveCallback(PictureActivity activity) {
		this.activity = activity;
	}

	public void handleSaveSuccess(Photo o) {
		String[] pa = o.getName().split("/");
		String fileName = pa[pa.length - 1];
		activity.saveImage(o.getBitmap(), fileName);
	}

	public void handleSaveError(Photo o) {

		// The progress is dismissed before the error is shown, so the dialog does not stay up.
		activity.dismissProgress();
		ErrorReporter.showError(activity, "保存失败", o.getException());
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
