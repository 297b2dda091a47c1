/*
 * Maps one cursor row to a Parent holding only the name and telephone columns.
 */
package zalnevia.mobile.child.data;

import android.database.Cursor;

import zalnevia.mobile.child.db.RowMapper;
import zalnevia.mobile.child.model.Parent;

class ParentContactRowMapper implements RowMapper {
    final ChildDataService repository;
    ParentContactRowMapper(ChildDataService repository) {
        this.repository = repository;
    }
    @Override
    public Object mapRow(Cursor rs, int rn) {
        return readParentContact(rs, rn);
    }
    public Parent readParentContact(Cursor rs, int rn) {
        Parent result;
        result = new Parent();
        // Unlike ParentRowMapper, no note column is read, so the query feeding this mapper need
        // not select one and the note keeps its default.
        result.setName(rs.getString(rs.getColumnIndex("name")));
        result
          .setTelephone(rs.getString(rs.getColumnIndex("telephone")));
        return result;
    }
}
