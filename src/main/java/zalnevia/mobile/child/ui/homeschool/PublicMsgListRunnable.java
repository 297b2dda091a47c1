/*
 * Runnable that hands its stored message list to callSuperShowMessages on PublicMsgActivity_ when
 * it is run.
 */
package zalnevia.mobile.child.ui.homeschool;

import java.util.List;

class PublicMsgListRunnable implements Runnable {
	final PublicMsgActivity_ activity;
	final List list;

	PublicMsgListRunnable(PublicMsgActivity_ activity, List list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void run() {
		PublicMsgActivity_.callSuperShowMessages(activity, list);
	}
}
