/*
 * Maps one cursor row to a Teacher holding only the teacherName and phoneNumber columns.
 */
package zalnevia.mobile.child.data;

import android.database.Cursor;

import zalnevia.mobile.child.db.RowMapper;
import zalnevia.mobile.child.model.Teacher;

class TeacherPhoneRowMapper implements RowMapper {
    final ChildDataService repository;
    TeacherPhoneRowMapper(ChildDataService repository) {
        this.repository = repository;
    }
    @Override
    public Object mapRow(Cursor rs, int rn) {
        return readTeacherPhone(rs, rn);
    }
    public Teacher readTeacherPhone(Cursor rs, int rn) {
        Teacher result;
        result = new Teacher();
        // Fields not read here, such as the teacher code and note, keep whatever defaults Teacher
        // gives them.
        result.setTeacherName(rs.getString(rs
                .getColumnIndex("teacherName")));
        result.setPhoneNumber(rs.getString(rs
                .getColumnIndex("phoneNumber")));
        return result;
    }
}
