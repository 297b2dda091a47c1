package zalnevia.mobile.child.ui.homeschool;

/**
 * Tells the activity that the ability update finished.
 */
class AbilityFinishRunnable implements Runnable {
	final AbilityActivity_ activity;

	AbilityFinishRunnable(AbilityActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.superDismissLoading();
	}
}
