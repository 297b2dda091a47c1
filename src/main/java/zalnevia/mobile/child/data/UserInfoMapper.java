/*
 * Rebuilds a UserInfo from one user_info row. For each row it calls back into ChildDataService for
 * the child's teachers, the class children and the child's push topics, so mapping one row runs
 * three more queries. The usercode set on the result comes from the constructor, not from the
 * cursor.
 */
package zalnevia.mobile.child.data;

import android.database.Cursor;

import java.util.List;

import zalnevia.mobile.child.db.RowMapper;
import zalnevia.mobile.child.model.Child;
import zalnevia.mobile.child.model.Teacher;
import zalnevia.mobile.child.model.UserInfo;

class UserInfoMapper implements RowMapper {

    final ChildDataService owner;

    final String usercode;

    UserInfoMapper(ChildDataService owner, String usercode) {
        this.owner = owner;
        this.usercode = usercode;
    }

    @Override
    public Object mapRow(Cursor cursor, int i) {
        return mapUserInfo(cursor, i);
    }

    /**
     * Nested lists come from the cached tables that saveUserInfos filled. Empty tables give lists
     * holding whatever those queries return for no rows.
     */
    public UserInfo mapUserInfo(Cursor cursor, int i) {
        UserInfo ui = new UserInfo();
        ui.setChildname(cursor.getString(cursor.getColumnIndex("childname")));
        String childcode = cursor.getString(cursor.getColumnIndex("childcode"));
        ui.setChildcode(childcode);
        ui.setClasscode(cursor.getString(cursor.getColumnIndex("classcode")));
        ui.setClassname(cursor.getString(cursor.getColumnIndex("classname")));
        ui.setGradecode(cursor.getString(cursor.getColumnIndex("gradecode")));
        ui.setGradename(cursor.getString(cursor.getColumnIndex("gradename")));
        ui.setKgcode(cursor.getString(cursor.getColumnIndex("kgcode")));
        ui.setKgname(cursor.getString(cursor.getColumnIndex("kgname")));
        ui.setPhonenumber(cursor.getString(cursor.getColumnIndex("phonenumber")));
        ui.setPass(cursor.getString(cursor.getColumnIndex("pass")));
        ui.setGroupname(cursor.getString(cursor.getColumnIndex("groupname")));
        ui.setFilename(cursor.getString(cursor.getColumnIndex("filename")));
        // teachers of the child
        List<Teacher> listTeacher = owner.loadTeachersByChild(childcode);
        ui.setTeachs(listTeacher);

        // hanumbers is read as a long, unlike the other columns, which are read as strings.
        ui.setHanumbers(cursor.getLong(cursor.getColumnIndex("hanumbers")));
        ui.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));

        // children of the class
        String classcode = cursor.getString(cursor.getColumnIndex("classcode"));
        List<Child> listChild = owner.loadChildrenByClass(classcode);
        ui.setChildList(listChild);
        // Uses the code loadUserInfos filtered on, so it equals the row's usercode column.
        ui.setUsercode(usercode);
        ui.setUsername(cursor.getString(cursor.getColumnIndex("username")));
        ui.setUsertypecode(cursor.getString(cursor.getColumnIndex("usertypecode")));
        // KEY_LIST
        List<String> key_list = owner.loadChildPushTopics(childcode);
        ui.setKeyList(key_list);


        return ui;
    }

}
