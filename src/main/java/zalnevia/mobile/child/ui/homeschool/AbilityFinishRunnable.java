package zalnevia.mobile.child.ui.homeschool;

/**
 * Dismisses the activity's loading dialog on the UI thread.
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
