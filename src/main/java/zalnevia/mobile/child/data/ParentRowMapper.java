/*
 * Maps one cursor row to a Parent with name, telephone and note, the fuller counterpart of
 * ParentContactRowMapper.
 */
package zalnevia.mobile.child.data;

import android.database.Cursor;

import zalnevia.mobile.child.db.RowMapper;
import zalnevia.mobile.child.model.Parent;

class ParentRowMapper implements RowMapper {
    final ChildDataService repository;
    ParentRowMapper(ChildDataService repository) {
        this.repository = repository;
    }
    @Override
    public Object mapRow(Cursor rs, int rn) {
        return readParent(rs, rn);
    }
    public Parent readParent(Cursor rs, int rn) {
        Parent result;
        result = new Parent();
        // getColumnIndex returns -1 for a column the query did not select, so all three columns
        // must be present in the cursor.
        result.setName(rs.getString(rs.getColumnIndex("name")));
        result
          .setTelephone(rs.getString(rs.getColumnIndex("telephone")));
        result.setNote(rs.getString(rs.getColumnIndex("note")));
        return result;
    }
}
