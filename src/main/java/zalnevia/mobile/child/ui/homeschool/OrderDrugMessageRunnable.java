package zalnevia.mobile.child.ui.homeschool;

/**
 * Carries the failure text from a background call to the activity's failure handler.
 */
class OrderDrugMessageRunnable implements Runnable {
	final OrderDrugActivity_ activity;
	final java.lang.String value;

	OrderDrugMessageRunnable(OrderDrugActivity_ activity, java.lang.String value) {
		this.activity = activity;
		this.value = value;
	}

	@Override
	public void run() {
		activity.superShowMessage(value);
	}
}
