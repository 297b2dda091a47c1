/*
 * Runnable that holds a list until it is run, then calls superSetDaytimeLabels with that list
 * unchanged.
 */
package zalnevia.mobile.child.ui.homeschool;

import java.util.List;

/**
 * Carries the loaded time-of-day labels to setDaytimeLabels.
 */
class OrderDrugListRunnable implements Runnable {
	final OrderDrugActivity_ activity;
	final List items;

	OrderDrugListRunnable(OrderDrugActivity_ activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void run() {
		activity.superSetDaytimeLabels(items);
	}
}
