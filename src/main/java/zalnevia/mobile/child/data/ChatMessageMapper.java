/*
 * Turns one cursor row of the chat history table into a ChatMessage, looking up each column by
 * name so the column order in the query does not matter.
 */
package zalnevia.mobile.child.data;

import android.database.Cursor;

import zalnevia.mobile.child.db.RowMapper;
import zalnevia.mobile.child.model.ChatMessage;

/**
 * 消息Mapper
 *
 */
class ChatMessageMapper implements RowMapper<ChatMessage> {

    final ChatMessageStore store;

    ChatMessageMapper(ChatMessageStore store) {
        this.store = store;
    }

    @Override
    public ChatMessage mapRow(Cursor cursor, int rowNum) {
        return readMessage(cursor, rowNum);
    }

    /**
     * Every column read here must be present in the query's result; getColumnIndex returns -1 for
     * a missing one and the getter then fails.
     */
    public ChatMessage readMessage(Cursor cursor, int i) {
        ChatMessage msg = new ChatMessage();
        msg.setContent(cursor.getString(cursor.getColumnIndex("content")));
        msg.setFromSubJid(cursor.getString(cursor.getColumnIndex("msg_from")));
        msg.setMsgType(cursor.getInt(cursor.getColumnIndex("msg_type")));
        msg.setTime(cursor.getString(cursor.getColumnIndex("msg_time")));
        msg.setType(cursor.getString(cursor.getColumnIndex("type")));
        msg.setVoiceTime(cursor.getInt(cursor.getColumnIndex("voice_time")));
        msg.setFilePath(cursor.getString(cursor.getColumnIndex("file_path")));
        return msg;
    }
}
