package zalnevia.mobile.child.ui.homeschool;

/**
 * Refreshes the activity's stage list on the UI thread.
 */
class AbilityRunnable implements Runnable {
	final AbilityActivity_ activity;

	AbilityRunnable(AbilityActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.superRefreshList();
	}
}
