/*
 * Forwards any click on the view it is attached to into onSendClick of the chat activity it was
 * built with.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.view.View;

class ChatActivityClickListener implements View.OnClickListener {
	final ChatActivity_ activity;
	ChatActivityClickListener(ChatActivity_ activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.onSendClick();
	}
}
