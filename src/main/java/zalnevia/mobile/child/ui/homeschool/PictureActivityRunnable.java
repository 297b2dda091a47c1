package zalnevia.mobile.child.ui.homeschool;

/**
 * Reports a failed picture save to the activity.
 */
class PictureActivityRunnable implements Runnable {
	final PictureActivity_ activity;

	PictureActivityRunnable(PictureActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.saveFailed();
	}
}
