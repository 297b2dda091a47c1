/*
 * Maps one cursor row to a Teacher with name, code, phone number and note, the fuller counterpart
 * of TeacherPhoneRowMapper.
 */
package zalnevia.mobile.child.data;

import android.database.Cursor;

import zalnevia.mobile.child.db.RowMapper;
import zalnevia.mobile.child.model.Teacher;

class TeacherRowMapper implements RowMapper {
    final ChildDataService repository;
    TeacherRowMapper(ChildDataService repository) {
        this.repository = repository;
    }
    @Override
    public Object mapRow(Cursor rs, int rn) {
        return readTeacher(rs, rn);
    }
    public Teacher readTeacher(Cursor rs, int rn) {
        Teacher result;
        result = new Teacher();
        // Each column is looked up by name on every row, so the column order in the query does not
        // matter, but all four must be selected.
        result.setTeacherName(rs.getString(rs
                .getColumnIndex("teacherName")));
        result.setTeacherCode(rs.getString(rs
                .getColumnIndex("teacherCode")));
        result.setPhoneNumber(rs.getString(rs
                .getColumnIndex("phoneNumber")));
        result.setTeacherNote(rs.getString(rs
                .getColumnIndex("teacherNote")));
        return result;
    }
}
