/*
 * Data layer for the child app, joining REST calls through the injected ChildRestApi with a local
 * SQLite cache reached via Database and DatabaseHelper. saveUserInfos flattens login data into the
 * user_info, child_teacher, class_child, child_parent and child_push tables. The load methods and
 * row mapper classes rebuild that data, and UserInfoMapper calls back into this service to fill
 * its nested lists. Remote fetch methods turn a RestClientException into a SystemException with a
 * message for the user. dbHelper stays null until init runs, so every database method depends on
 * injection having finished.
 */
package zalnevia.mobile.child.data;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import jodd.util.StringUtil;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.rest.RestService;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.springframework.web.client.RestClientException;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.db.Database;
import zalnevia.mobile.child.db.DatabaseHelper;
import zalnevia.mobile.child.model.Ability;
import zalnevia.mobile.child.model.Child;
import zalnevia.mobile.child.model.ChildStatus;
import zalnevia.mobile.child.model.LifeDiary;
import zalnevia.mobile.child.model.MorningCheck;
import zalnevia.mobile.child.model.NutrDay;
import zalnevia.mobile.child.model.OrderDrug;
import zalnevia.mobile.child.model.Parent;
import zalnevia.mobile.child.model.Picture;
import zalnevia.mobile.child.model.PublicMsg;
import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.model.Teacher;
import zalnevia.mobile.child.model.UserInfo;
import zalnevia.mobile.child.model.rest.ChHsLifediaryStage;
import zalnevia.mobile.child.model.rest.ChildPortraitRest;
import zalnevia.mobile.child.model.rest.RestBaseResult;
import zalnevia.mobile.child.ui.MApplication;
import zalnevia.mobile.child.ui.MApplication_;
import zalnevia.mobile.child.util.CommonUtils;
import zalnevia.mobile.child.util.ErrorReporter;
import zalnevia.mobile.child.util.ImageFileCache;
import zalnevia.mobile.child.util.ImageMemoryCache;
import zalnevia.mobile.child.util.ValidationUtils;

@EBean
public class ChildDataService extends BaseService {

    @App
    MApplication app;

    @RestService
    ChildRestApi restClient;

    @Pref
    AppPreferences prefs;

    @RootContext
    Context context;

    /**
     * Set in init. Every Database.getInstance call in this class passes this field.
     */
    private DatabaseHelper dbHelper = null;


    /**
     * Builds a child-picker dialog but does not show it; the caller must show it. The context
     * parameter hides the injected field, and the dialog is inflated and created with the context
     * passed in.
     */
    public Dialog createChildDialog(List<UserInfo> users, Context context, final PositionCallback listener) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_view, null);
        final View dialog_ll = view.findViewById(R.id.dialog_ll);
        // The width is set through View.post, not on the spot, so it runs from the view's message
        // queue after this method has returned.
        dialog_ll.post(new LayoutWidthApplier(this, dialog_ll));


        ListView lv = (ListView) view.findViewById(R.id.dialog_lv);
        TextView title = (TextView) view.findViewById(R.id.dialog_title);
        title.setText("选择幼儿");

        lv.setAdapter(new zalnevia.mobile.child.adapter.UserInfoAdapter(context, users));

        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        // The listener gets the tapped row's index into users, e.g. 0 for the first user.
        lv.setOnItemClickListener(new DialogItemClickListener(this, listener));

        return dialog;
    }

    /**
     * Inserts rows only: nothing here updates or deletes rows, and clearCachedTables is what
     * empties these tables. Each UserInfo writes one user_info row plus rows for its teachers,
     * class children, their parents and its push topics. A null item list throws
     * NullPointerException at the loop.
     */
    public void saveUserInfos(RestBaseResult<UserInfo> result) {
        List<UserInfo> list_ui = result.getItems();
        Database db = Database.getInstance(dbHelper);
        for (final UserInfo ui : list_ui) {
            ContentValues values = new ContentValues();
            values.put("username", ui.getUsername());
            String loginPhone = ui.getPhonenumber();
            values.put("phonenumber", loginPhone);
            values.put("pass", ui.getPass());
            String usercode = ui.getUsercode();
            values.put("usercode", usercode);
            values.put("usertypecode", ui.getUsertypecode());
            values.put("childcode", ui.getChildcode());
            values.put("childname", ui.getChildname());
            values.put("hanumbers", ui.getHanumbers());
            values.put("classcode", ui.getClasscode());
            values.put("classname", ui.getClassname());
            values.put("gradecode", ui.getGradecode());
            values.put("gradename", ui.getGradename());
            values.put("kgcode", ui.getKgcode());
            values.put("kgname", ui.getKgname());
            values.put("groupname", ui.getGroupname());
            values.put("filename", ui.getFilename());
            values.put("birthday", ui.getBirthday());
            // 插入 user info数据
            db.insert("user_info", values);
            // 插入 老师
            List<Teacher> tlist = ui.getTeachs();
            // Teacher rows are keyed by the user's childcode, which is what loadTeachersByChild
            // filters on.
            if (tlist != null) {
                for (Teacher t : tlist) {
                    ContentValues cv = new ContentValues();
                    cv.put("childcode", ui.getChildcode());
                    cv.put("teacherName", t.getTeacherName());
                    cv.put("teacherCode", t.getTeacherCode());
                    cv.put("phoneNumber", t.getPhoneNumber());
                    // A null or empty note is left out of the row, so that column takes the
                    // table's default.
                    if (!StringUtil.isEmpty(t.getTeacherNote())) {
                        cv.put("teacherNote", t.getTeacherNote());
                    }
                    db.insert("child_teacher", cv);
                }
            }
            // 插入 班级小朋友信息
            List<Child> listChild = ui.getChildList();
            if (listChild != null) {
                for (Child cld : listChild) {
                    ContentValues cv = new ContentValues();
                    // Class children are keyed by the user's classcode, and their parents by each
                    // child's own code. A class of 30 children therefore writes 30 class_child
                    // rows plus one child_parent row per parent.
                    cv.put("classcode", ui.getClasscode());
                    cv.put("childName", cld.getChildName());
                    cv.put("childCode", cld.getChildCode());
                    cv.put("groupName", cld.getGroupName());
                    cv.put("fileName", cld.getFileName());
                    db.insert("class_child", cv);
                    List<Parent> listParent = cld.getParents();
                    if (listParent != null) {
                        for (Parent p : listParent) {
                            ContentValues cv1 = new ContentValues();
                            cv1.put("name", p.getName());
                            cv1.put("telephone", p.getTelephone());
                            cv1.put("note", p.getNote());
                            cv1.put("childcode", cld.getChildCode());
                            db.insert("child_parent", cv1);
                        }
                    }
                }
            }
            // KEY LIST
            List<String> keyList = ui.getKeyList();
            // Each topic becomes one child_push row under the user's childcode, read back later by
            // loadChildPushTopics.
            if (keyList != null) {
                for (String key : keyList) {
                    ContentValues cv = new ContentValues();
                    cv.put("childCode", ui.getChildcode());
                    cv.put("topic", key);
                    db.insert("child_push", cv);
                }
            }
        }
    }

    /**
     * Returns 0 when CommonUtils.uploadBitmap gives null, and then nothing else is touched.
     * Otherwise it caches the bitmap, updates the local user and then informs the server,
     * returning 1.
     */
    public int uploadPortrait(String childCode, Bitmap usrBmp, ImageMemoryCache memoryCache, ImageFileCache fileCache) throws SystemException {
        String[] bmpUrls = CommonUtils.uploadBitmap(usrBmp);
        int i = 0;
        if (bmpUrls != null) {
            // The cache key joins group and file with a colon, e.g. "g1" and "a.jpg" give
            // "g1:a.jpg".
            String fileName = bmpUrls[0] + ":" + bmpUrls[1];
            fileCache.saveBitmap(usrBmp, fileName);
            memoryCache.putBitmap(fileName, usrBmp);
            // The local caches, the current user and the database row change before the REST call.
            // If the call fails, a SystemException is thrown and those local changes stay in
            // place.
            updateUserPortrait(bmpUrls[0], bmpUrls[1], childCode);
            ChildPortraitRest cpp = new ChildPortraitRest();
            cpp.setChildCode(childCode);
            cpp.setGroupName(bmpUrls[0]);
            cpp.setFileName(bmpUrls[1]);
            try {
                restClient.uploadPortrait(cpp);
            } catch (RestClientException e) {
                throw new SystemException("上传头像超时！", e);
            }
            i = 1;
        }
        return i;
    }

    /**
     * Changes both the in-memory current user and the user_info rows whose childcode matches.
     * uploadPortrait passes a child code as userCode.
     */
    private void updateUserPortrait(String groupName, String fileName, String userCode) {
        app.getCurrentUser().setFilename(fileName);
        app.getCurrentUser().setGroupname(groupName);
        Database db = Database.getInstance(dbHelper);
        ContentValues values = new ContentValues();
        values.put("groupname", groupName);
        values.put("filename", fileName);
        db.update("user_info", values, "childcode=?", new String[]{userCode});
    }

    public List<Picture> fetchPictures(String classCode) throws SystemException {
        RestBaseResult<Picture> result = null;
        try {
            result = restClient.queryPicturesByClass(classCode);
            ValidationUtils.checkRestResult(result);
        } catch (RestClientException e) {
            throw new SystemException("网络连接超时！", e);
        }
        // The item list is returned as it is, with no null or empty check.
        return result.getItems();
    }

    /**
     * Returns the first item of a successful, non-empty result. In any other case it returns null.
     */
    public LifeDiary fetchLifeDiary(String childCode, String date) throws SystemException {
        LifeDiary lifeDiary = null;
        try {
            RestBaseResult<LifeDiary> result = restClient.queryLifeDiary(childCode, date);
            if (result.isSuccess()) {
                if (result.getItems() != null && result.getItems().size() != 0) {
                    lifeDiary = result.getItems().get(0);
                }
            }
        } catch (RestClientException e) {
            throw new SystemException("查询生活日记网络超时！", e);
        }
        return lifeDiary;
    }

    /**
     * Takes a stage only when exactly one item comes back. Two or more items give null, unlike
     * fetchLifeDiary, which takes the first.
     */
    public ChHsLifediaryStage fetchLifeDiaryStage(Ability ability) throws SystemException {
        RestBaseResult<ChHsLifediaryStage> result = null;
        ChHsLifediaryStage stage = null;
        try {
            result = restClient.queryLifeStage(ability);
            if (result.isSuccess()) {
                if (result.getItems() != null && result.getItems().size() == 1) {
                    stage = result.getItems().get(0);
                }
            }
        } catch (RestClientException e) {
            throw new SystemException("查询网络超时！", e);
        }
        return stage;
    }

    /**
     * Empties every table that saveUserInfos writes, plus the message history, order drug and
     * class picture tables.
     */
    public void clearCachedTables() {
        Database db = Database.getInstance(dbHelper);
        db.deleteAll("im_msg_his");
        db.deleteAll("user_info");
        db.deleteAll("child_teacher");
        db.deleteAll("class_child");
        db.deleteAll("child_parent");
        db.deleteAll("order_drug");
        db.deleteAll("class_picture");
        db.deleteAll("child_push");
    }

    /**
     * Clears three tables and keeps the user, teacher, class child, parent and push rows.
     */
    public void clearOrderTables() {
        Database db = Database.getInstance(dbHelper);
        db.deleteAll("im_msg_his");
        db.deleteAll("order_drug");
        db.deleteAll("class_picture");
    }

    public void updateUserPassword(String userCode, String pass) {
        Database db = Database.getInstance(dbHelper);
        ContentValues values = new ContentValues();
        values.put("pass", pass);
        // The string concatenation turns a null userCode into the text "null" and matches on that.
        db.update("user_info", values, "usercode=?", new String[]{"" + userCode});
    }

    /**
     * Runs the checks in order. The first failing one shows its message through ErrorReporter with
     * the injected context, and the method returns false. Type "1" also needs child name, child
     * code and teachers. Type "2" needs the class child list. Other types need only the common
     * fields.
     */
    public boolean validateUserInfo(UserInfo user) {
        try {
            ValidationUtils.requireNotEmpty(user.getUsercode(), "用户编码为空");
            ValidationUtils.requireNotEmpty(user.getUsername(), "用户姓名为空");
            ValidationUtils.requireNotEmpty(user.getUsertypecode(), "用户类型编码为空");
            ValidationUtils.requireNotEmpty(user.getPhonenumber(), "用户账号为空");
            ValidationUtils.requireNotEmpty(user.getPass(), "用户密码为空");
            ValidationUtils.requireNotEmpty(user.getKgcode(), "学校编码为空");
            ValidationUtils.requireNotEmpty(user.getKgname(), "学校名称为空");
            ValidationUtils.requireNotEmpty(user.getGradecode(), "年级编码为空");
            ValidationUtils.requireNotEmpty(user.getGradename(), "年级名称为空");
            ValidationUtils.requireNotEmpty(user.getClasscode(), "班级编码为空");
            ValidationUtils.requireNotEmpty(user.getClassname(), "班级名称为空");
            if (user.getUsertypecode().equals("1")) {
                ValidationUtils.requireNotEmpty(user.getChildname(), "幼儿姓名为空");
                ValidationUtils.requireNotEmpty(user.getChildcode(), "幼儿编码为空");
                ValidationUtils.requireNonEmptyList(user.getTeachs(), "幼师列表为空");
            } else if (user.getUsertypecode().equals("2")) {
                ValidationUtils.requireNonEmptyList(user.getChildList(), "班级幼儿未空");
            }
            return true;
        } catch (SystemException e) {
            ErrorReporter.showError(context, "内部错误！", e);
        }
        return false;
    }

    /**
     * Returns null, not an empty list, when the call fails or brings no items.
     */
    public List<PublicMsg> fetchPublicMsgs(String classCode, String childCode) throws SystemException {
        List<PublicMsg> pmList = null;
        try {
            RestBaseResult<PublicMsg> result = restClient.queryPublicMessages(classCode, childCode);
            if (result.isSuccess()) {
                if (result.getItems() != null && result.getItems().size() != 0) {
                    pmList = result.getItems();
                }
            }
        } catch (RestClientException e) {
            throw new SystemException("查询公告网络超时", e);
        }
        return pmList;
    }

    public List<String> loadChildPushTopics(String childCode) {
        return Database.getInstance(dbHelper).query(new TopicRowMapper(this), "select * from child_push where childCode=?", new String[]{childCode});
    }

    /**
     * Order matters: the timeout goes on the template first, then the app version is added as
     * parameter "android-version", then the database helper for the "zalnevia" database is
     * created.
     */
    @AfterInject
    void init() {
        configureRequestTimeout(restClient.getRestTemplate());
        restClient.putParam("android-version", MApplication_.getInstance().getVersionName());
        dbHelper = DatabaseHelper.getInstance(context, "zalnevia");
    }


    /**
     * Gives one UserInfo per user_info row with this usercode. Each row starts three more queries
     * through UserInfoMapper.
     */
    public List<UserInfo> loadUserInfos(String userCode) {

        return Database.getInstance(dbHelper).query(new UserInfoMapper(this, userCode), "select * from user_info where usercode=?", new String[]{userCode});

    }

    public List<Teacher> loadAllTeachers() {
        return Database.getInstance(dbHelper).query(new TeacherPhoneRowMapper(this), "select * from child_teacher", null);
    }

    public List<Parent> loadAllParents() {
        return Database.getInstance(dbHelper).query(new ParentContactRowMapper(this), "select * from child_parent", null);
    }

    /**
     * Matches childCode and drugDate as exact strings.
     */
    public List<OrderDrug> loadOrderDrugs(String childCode, String date) {
        return Database.getInstance(dbHelper).query(new OrderDrugDateMapper(this), "select * from order_drug where childCode=? and drugDate=?", new String[]{childCode, date});
    }

    public List<OrderDrug> loadOrderDrugsByChild(String childCode) {
        return Database.getInstance(dbHelper).query(new OrderDrugListMapper(this), "select * from order_drug where childCode=?", new String[]{childCode});
    }

    /**
     * 插入服药列表，需要做查重处理。
     */
    public void saveOrderDrugs(List<OrderDrug> listOrderDrug, String childCode) {
        // The existing rows are loaded once, before the loop. Two entries in listOrderDrug with
        // the same name and date are not checked against each other, so both get inserted when no
        // stored row matches.
        Database db = Database.getInstance(dbHelper);
        List<OrderDrug> drugList = loadOrderDrugsByChild(childCode);
        boolean isInsert;
        for (OrderDrug o : listOrderDrug) {
            isInsert = true;
            for (OrderDrug ord : drugList) {
                // A row counts as a duplicate when drug name and date both match. Dose, time of
                // day and route are ignored, and a null incoming drug name throws
                // NullPointerException.
                if (o.getDrugName().equals(ord.getDrugName()) && o.getDrugDate().equals(ord.getDrugDate())) {
                    isInsert = false;
                    break;
                }
            }
            if (isInsert) {
                ContentValues values = new ContentValues();
                // childCode comes from each item. The childCode argument only chooses which stored
                // rows the check compares against.
                values.put("childCode", o.getChildCode());
                values.put("drugName", o.getDrugName());
                values.put("drugDose", o.getDrugDose());
                values.put("drugDaytime", o.getDrugDaytime());
                values.put("drugDate", o.getDrugDate());
                values.put("drugWay", o.getDrugWay());
                // The order count is stored in the drugCount column, which both OrderDrug mappers
                // read back.
                values.put("drugCount", o.getOrderCount());
                values.put("drugManufacturer", o.getDrugManufacturer());
                db.insert("order_drug", values);
            }
        }
    }

    public List<Teacher> loadTeachersByChild(String childcode) {
        return Database.getInstance(dbHelper).query(new TeacherRowMapper(this), "select * from child_teacher where childcode=?", new String[]{childcode});
    }

    public List<Parent> loadParentsByChild(String childCode) {
        return Database.getInstance(dbHelper).query(new ParentRowMapper(this), "select * from child_parent where childcode=?", new String[]{childCode});
    }

    public List<Child> loadChildrenByClass(String classCode) {
        return Database.getInstance(dbHelper).query(new ChildRowMapper(this), "select * from class_child where classcode=?", new String[]{classCode});
    }

    public NutrDay fetchNutrDay(String kgCode, String date) throws SystemException {
        try {
            RestBaseResult<NutrDay> result = restClient.queryNutritionDay(kgCode, date);
            // 验证CookBookItem有没有数据
            if (result.isSuccess() && (result.getItems() != null && result.getItems().size() != 0) && (result.getItems().get(0).getCookBookItem().size() != 0)) {
                return result.getItems().get(0);
            }
            return null;
        } catch (RestClientException e) {
            throw new SystemException("查询营养计划网络超时！", e);
        }
    }

    public boolean checkChildStatus(String childCode) throws SystemException {
        try {
            RestBaseResult<ChildStatus> result = restClient.queryChildState(childCode);
            if (result.isSuccess()) {
                if (result.getItems() != null && result.getItems().size() != 0) {
                    // True only when the call succeeds and the first item is non-null with status
                    // 0. A status of 1, a null item or an empty list all give false.
                    if (result.getItems().get(0) == null || result.getItems().get(0).getChildStatus() != 0) {
                        return false;
                    }
                    return true;
                }
            }
            return false;
        } catch (RestClientException e) {
            throw new SystemException("查询幼儿状态网络超时！", e);
        }
    }

    public List<MorningCheck> fetchMorningChecks(String childCode, String date) throws SystemException {
        try {
            RestBaseResult<MorningCheck> result = restClient.queryChildCheck(childCode, date);
            // Returns null rather than an empty list when there are no checks.
            if (result.isSuccess() && result.getItems() != null && result.getItems().size() > 0) {
                return result.getItems();
            }
            return null;
        } catch (RestClientException ex) {
            throw new SystemException("网络超时", ex);
        }
    }
}
