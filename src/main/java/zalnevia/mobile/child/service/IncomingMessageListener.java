/*
 * Handles incoming XMPP packets for ChatService. A usable body is parsed into a ChatMessage,
 * marked unread, saved to the message store and broadcast as "child.action.newmessage". If no open
 * chat covers the sender, a notification is shown for each contact whose key appears in the
 * sender's address. Senders whose address contains "admin" are dropped entirely.
 */
package zalnevia.mobile.child.service;

import android.content.Intent;

import java.util.Iterator;

import jodd.util.StringUtil;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.ChatMessageStore;
import zalnevia.mobile.child.model.ChatMessage;
import zalnevia.mobile.child.ui.homeschool.ChatActivity_;

class IncomingMessageListener implements PacketListener {
    final ChatService service;

    IncomingMessageListener(final ChatService service) {
        this.service = service;
    }

    @Override
    public void processPacket(Packet packet) {
        Intent newMessageIntent;

        Message msg = (Message) packet;

        // Skips bodies that are null or the literal text "null".
        if (msg != null && msg.getBody() != null && !msg.getBody().equals("null")) {
            // Strips the resource part, so "a@host/phone" becomes "a@host".
            String fromJid = msg.getFrom().split("/")[0];
            if (!fromJid.contains("admin")) {
                ChatMessage message = ChatMessage.analyseMsgBody(msg.getBody());
                // Type 0 and the unread status are set here and override whatever the parsed body
                // carried.
                message.setMsgType(0);
                message.setStatus(ChatMessage.UNREAD);
                if (StringUtil.isEmpty(message.getFromSubJid())
                        || StringUtil.isEmpty(message.getContent())) {
                    // 信息不完整不保存
                    return;
                }

                ChatMessageStore.getInstance(
                        service.getApplicationContext()).saveMessage(message);

                newMessageIntent = new Intent(
                        "child.action.newmessage");
                newMessageIntent.putExtra("message.key", message);
                service.sendBroadcast(newMessageIntent);

                // No notification is shown while a chat with this sender is open.
                if (!ChatService.openChatJid.contains(fromJid)) {
                    Iterator<String> tmpIt = service.contactNames.keySet()
                            .iterator();
                    while (tmpIt.hasNext()) {
                        String key = tmpIt.next();
                        // This is a substring match: every contact key found inside fromJid gives
                        // its own notification, so overlapping keys produce several.
                        if (fromJid.contains(key)) {
                            String name = service.contactNames.get(key);
                            service.showNotification(R.drawable.sm_child_icon,
                                    name, message.getContent(),
                                    ChatActivity_.class, fromJid, "");
                        }
                    }
                }
            }
        }
    }
}
