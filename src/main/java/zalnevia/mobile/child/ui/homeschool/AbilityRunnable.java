package zalnevia.mobile.child.ui.homeschool;

/**
 * Reports a failed ability load to the activity.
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
