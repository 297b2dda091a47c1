/*
 * Turns one cursor row into a Child, reading four named columns and attaching that child's parents
 * fetched through the owning repository.
 */
package zalnevia.mobile.child.data;

import android.database.Cursor;

import zalnevia.mobile.child.db.RowMapper;
import zalnevia.mobile.child.model.Child;

class ChildRowMapper implements RowMapper {
    final ChildDataService repository;
    ChildRowMapper(ChildDataService repository) {
        this.repository = repository;
    }
    @Override
    public Object mapRow(Cursor rs, int rn) {
        return readChild(rs, rn);
    }
    public Child readChild(Cursor rs, int rn) {
        Child result;
        result = new Child();
        result.setChildName(
          rs.getString(rs.getColumnIndex("childName")));
        result.setGroupName(
          rs.getString(rs.getColumnIndex("groupName")));
        result.setFileName(
          rs.getString(rs.getColumnIndex("fileName")));
        // Kept in a local because it is needed twice: stored on the Child and used as the key for
        // the parent lookup, which runs once for every mapped row.
        String childCode = rs.getString(rs.getColumnIndex("childCode"));
        result.setChildCode(childCode);
        result.setParents(repository.loadParentsByChild(childCode));
        return result;
    }
}
