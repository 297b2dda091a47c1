/*
 * Handles confirmation of the clear-history dialog. It closes the dialog and deletes the stored
 * messages for the open chat's JID. It then empties the in-memory list, hands that list back to
 * the adapter and shows an info notice.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.content.DialogInterface;

import zalnevia.mobile.child.util.MessageUtils;

class ClearHistoryClickListener implements DialogInterface.OnClickListener {
	final ChatActivity activity;
	ClearHistoryClickListener(ChatActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		activity.messageStore.deleteMessagesFrom(activity.chatJid);
		this.activity.messages.clear();
		this.activity.adapter.setMessages(this.activity.messages);
		MessageUtils.showInfoCroutonNoClear(activity, "删除成功");
	}
}
