/*
 * Maps a cursor row to its msg_from sender, as ChatMessageStore.getUnreadCounts uses it with a
 * distinct-sender query.
 */
package zalnevia.mobile.child.data;

import android.database.Cursor;

import zalnevia.mobile.child.db.RowMapper;

class SenderJidMapper implements RowMapper<String> {

    final ChatMessageStore store;

    SenderJidMapper(ChatMessageStore store) {
        this.store = store;
    }

    @Override
    public String mapRow(Cursor cursor, int rowNum) {
        return readSenderJid(cursor, rowNum);
    }

    public String readSenderJid(Cursor cursor, int rowNum) {
        return cursor.getString(cursor.getColumnIndex("msg_from"));
    }
}
