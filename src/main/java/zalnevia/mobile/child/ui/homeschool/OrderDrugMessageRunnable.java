/*
 * Runnable that passes its stored text to superShowMessage when it is run.
 */
package zalnevia.mobile.child.ui.homeschool;

class OrderDrugMessageRunnable implements Runnable {
	final OrderDrugActivity_ activity;
	final String value;

	OrderDrugMessageRunnable(OrderDrugActivity_ activity, String value) {
		this.activity = activity;
		this.value = value;
	}

	@Override
	public void run() {
		activity.superShowMessage(value);
	}
}
