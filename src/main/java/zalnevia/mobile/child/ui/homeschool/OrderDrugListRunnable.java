package zalnevia.mobile.child.ui.homeschool;

/**
 * Carries the loaded time-of-day labels to setDaytimeLabels.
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
