/*
 * Single SQLiteOpenHelper for the app's database file. When that file is first created, it creates
 * eight tables: user and child details, teachers, classmates, parents, push topics, drug orders,
 * class pictures and chat messages. The database is at version 1, and onUpgrade does nothing.
 */
package zalnevia.mobile.child.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app database and creates its tables: the logged-in user's cached data and the chat
 * history.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * If this number is raised, SQLiteOpenHelper calls onUpgrade instead of onCreate on existing
     * files; onUpgrade is empty, so existing tables stay as they are.
     */
    private static final int VERSION = 1;

    private static DatabaseHelper instance = null;

    private DatabaseHelper(Context context, String name) {
        // Holding the application context keeps the long-lived singleton from referencing an
        // activity.
        super(context.getApplicationContext(), name, null, VERSION);
    }

    public static synchronized DatabaseHelper getInstance(Context context, String name) {
        // Only the name from the first call is used; later calls with another name still get the
        // helper for the first file.
        if (instance == null) {
            instance = new DatabaseHelper(context, name);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs once, on the first open of a new file. Most columns are text; only
        // hanumbers, msg_type, msg_status and voice_time are integers.
        db.execSQL("create table user_info (username text, phonenumber text, pass text, usercode text, usertypecode text,"
                + " childcode text, childname text, hanumbers integer, classcode text, classname text, gradecode text,"
                + " gradename text, kgcode text, kgname text, groupname text, filename text, birthday text)");
        db.execSQL("create table child_teacher (childcode text, teacherName text, teacherCode text, phoneNumber text, teacherNote text)");
        db.execSQL("create table class_child (classcode text, childName text, childCode text, groupName text, fileName text)");
        db.execSQL("create table child_parent (name text, telephone text, note text, childcode text)");
        db.execSQL("create table child_push (childCode text, topic text)");
        db.execSQL("create table order_drug (childCode text, drugName text, drugDose text, drugDaytime text, drugDate text,"
                + " drugWay text, drugCount text, drugManufacturer text)");
        db.execSQL("create table class_picture (classCode text, groupName text, fileName text, groupNameSmall text,"
                + " fileNameSmall text, uploadDate text)");
        // im_msg_his is the only table with an autoincrement key; the other tables have no key, so
        // they accept duplicate rows.
        db.execSQL("create table im_msg_his (id integer primary key autoincrement, content text, msg_from text,"
                + " msg_type integer, msg_time text, msg_status integer, type text, voice_time integer, file_path text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
