package zalnevia.mobile.child.ui.homeschool;

/**
 * Reports a failed check data load to the activity.
 */
class CalendarRunnable implements Runnable {
	final CalendarActivity_ activity;

	CalendarRunnable(CalendarActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.checkDataLoadFailed();
	}
}
