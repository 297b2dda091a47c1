package zalnevia.mobile.child.ui.homeschool;

/**
 * Runs the calendar update on the UI thread.
 */
class CalendarRunnable implements Runnable {
	final CalendarActivity_ activity;

	CalendarRunnable(CalendarActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.superUpdateCalendar();
	}
}
