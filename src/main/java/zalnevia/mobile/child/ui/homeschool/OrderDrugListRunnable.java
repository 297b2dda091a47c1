package zalnevia.mobile.child.ui.homeschool;

/**
 * Carries the loaded drug list to the activity's success handler.
 */
class OrderDrugListRunnable implements Runnable {
	final OrderDrugActivity_ activity;
	final java.util.List items;

	OrderDrugListRunnable(OrderDrugActivity_ activity, java.util.List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void run() {
		activity.superSetDaytimeLabels(items);
	}
}
