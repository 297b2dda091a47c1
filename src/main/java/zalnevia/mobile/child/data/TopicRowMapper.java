/*
 * Reads the topic column of one cursor row as a String, so this mapper yields plain strings rather
 * than model objects.
 */
package zalnevia.mobile.child.data;

import android.database.Cursor;

import zalnevia.mobile.child.db.RowMapper;

class TopicRowMapper implements RowMapper {
    final ChildDataService repository;
    TopicRowMapper(ChildDataService repository) {
        this.repository = repository;
    }
    @Override
    public Object mapRow(Cursor rs, int rn) {
        return readTopic(rs, rn);
    }
    public String readTopic(Cursor rs, int rn) {
        return rs.getString(rs.getColumnIndex("topic"));
    }
}
