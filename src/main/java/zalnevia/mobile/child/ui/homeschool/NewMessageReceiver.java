/*
 * Handles two broadcasts for an open chat screen. A new-message action appends the parcelled
 * message to the screen's list when it belongs to this conversation, then writes status 0 for the
 * chat. A connection-result action reloads the chat session when the login status is 1, and shows
 * a failure notice otherwise.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import zalnevia.mobile.child.data.ChatMessageStore;
import zalnevia.mobile.child.model.ChatMessage;
import zalnevia.mobile.child.util.MessageUtils;

class NewMessageReceiver extends BroadcastReceiver {
	final ChatActivity activity;
	NewMessageReceiver(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
        final String action=intent.getAction();
        if("child.action.newmessage".equals(action)){
        	// The match uses contains, so the sender's sub-JID only has to appear somewhere inside
        	// chatJid, not equal it.
        	ChatMessage msg = (ChatMessage)intent.getParcelableExtra("message.key");
        	// only messages of the open conversation are shown
        	if (activity.chatJid.contains(msg.getFromSubJid())) {
        		activity.messages.add(msg);
        		activity.adapter.setMessages(activity.messages);
        		ChatMessageStore.getInstance(activity).updateStatus(activity.chatJid, 0);
        	}
        }
        // This check is separate from the one above, so each intent is tested against both
        // actions.
        if ("child.openfire.success".equals(action)) {
        	if (activity.app.getChatLoginStatus()==1) {
        		activity.loadChatSession();
        		MessageUtils.showInfoCroutonNoClear(activity, "连接成功");
        	} else {
        		MessageUtils.showInfoCroutonNoClear(activity, "连接失败，请检查网络设置");
        	}
        }
	}
}
