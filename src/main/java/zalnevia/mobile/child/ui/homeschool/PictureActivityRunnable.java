package zalnevia.mobile.child.ui.homeschool;

/**
 * Dismisses the save progress on the UI thread.
 */
class PictureActivityRunnable implements Runnable {
	final PictureActivity_ activity;

	PictureActivityRunnable(PictureActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PictureActivity_.callSuperDismissProgress(activity);
	}
}
