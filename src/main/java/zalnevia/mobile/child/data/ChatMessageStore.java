/*
 * Process-wide store for chat history rows in table im_msg_his, keyed by the sender in msg_from.
 * getInstance builds the single instance on first call and opens the shared DatabaseHelper; every
 * method then reaches it through Database.getInstance, so getInstance must run before any other
 * use. Messages are saved, paged, counted, marked with a status and deleted per sender.
 */
package zalnevia.mobile.child.data;

import android.content.ContentValues;
import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jodd.util.StringUtil;

import zalnevia.mobile.child.db.Database;
import zalnevia.mobile.child.db.DatabaseHelper;
import zalnevia.mobile.child.model.ChatMessage;
import zalnevia.mobile.child.util.StringUtils;

/**
 * 聊天消息存储服务
 *
 */
public class ChatMessageStore {

    /**
     * Both statics are set once by the first getInstance call; Context arguments on later calls
     * are ignored.
     */
    private static ChatMessageStore instance = null;
    private static DatabaseHelper dbHelper = null;

    private ChatMessageStore(Context context) {
        dbHelper = DatabaseHelper.getInstance(context, "zalnevia");
    }

    public static ChatMessageStore getInstance(Context context) {
        if (instance == null) {
            instance = new ChatMessageStore(context);
        }
        return instance;
    }

    /**
     * Returns 0 without querying for a null or empty sender; otherwise counts every stored row
     * from that sender.
     */
    public int countMessagesFrom(String fromSubJid) {
        if (!StringUtil.isEmpty(fromSubJid)) {
            return Database.getInstance(dbHelper)
                    .count("select *  from im_msg_his where msg_from=?", new String[]{"" + fromSubJid}).intValue();
        }
        return 0;
    }

    public long saveMessage(ChatMessage msg) {
        Database db = Database.getInstance(dbHelper);
        ContentValues cv = new ContentValues();
        cv.put("content", msg.getContent());
        cv.put("msg_from", msg.getFromSubJid());
        cv.put("msg_type", msg.getMsgType());
        cv.put("msg_time", msg.getTime());
        cv.put("msg_status", msg.getStatus());
        cv.put("type", msg.getType());
        cv.put("voice_time", msg.getVoiceTime());
        cv.put("file_path", msg.getFilePath());
        return db.insert("im_msg_his", cv);
    }

    /**
     * Returns null, not an empty list, for a blank sender. Rows are fetched newest first with
     * SQLite's limit offset, count form and then reversed, so start=0, limit=20 yields the newest
     * 20 messages in oldest-to-newest order.
     */
    public List<ChatMessage> queryMessages(String fromSubJid, int start, int limit) {
        List<ChatMessage> chatMessages = null;
        if (!StringUtils.isBlank(fromSubJid)) {
            Database db = Database.getInstance(dbHelper);
            chatMessages = db.query(new ChatMessageMapper(this),
                    "select * from im_msg_his where msg_from=? order by msg_time desc limit ? , ? ",
                    new String[]{"" + fromSubJid, "" + start, "" + limit});
            Collections.reverse(chatMessages);
        }
        return chatMessages;
    }

    /**
     * Issues one count query per distinct sender, counting rows whose msg_status is 1; a sender
     * with no such rows still appears with 0.
     */
    public Map<String, Integer> getUnreadCounts() {
        Map<String, Integer> counts = new HashMap<String, Integer>();
        Database db = Database.getInstance(dbHelper);
        List<String> senders = db.query(new SenderJidMapper(this), "select distinct msg_from from im_msg_his", null);
        for (String sender : senders) {
            int total = db.count("select id from im_msg_his where msg_status=? and msg_from=? ", new String[]{"1", sender}).intValue();
            counts.put(sender, total);
        }
        return counts;
    }

    /**
     * Applies the status to every stored message from that sender, not to a single row.
     */
    public void updateStatus(String fromJid, Integer status) {
        Database db = Database.getInstance(dbHelper);
        ContentValues cv = new ContentValues();
        cv.put("msg_status", status);
        db.update("im_msg_his", cv, "msg_from=?", new String[]{"" + fromJid});
    }

    /**
     * 删除某人的聊天记录
     */
    public void deleteMessagesFrom(String fromJid) {
        Database db = Database.getInstance(dbHelper);
        db.delete("im_msg_his", "msg_from=?", new String[]{fromJid});
    }
}
