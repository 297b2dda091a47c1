package zalnevia.mobile.child.ui.homeschool;

/**
 * Delivers the loaded public messages to the activity.
 */
class PublicMsgListRunnable implements Runnable {
	final PublicMsgActivity_ activity;
	final java.util.List list;

	PublicMsgListRunnable(PublicMsgActivity_ activity, java.util.List list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void run() {
		PublicMsgActivity_.callSuperShowMessages(activity, list);
	}
}
