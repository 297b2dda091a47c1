/*
 * Robolectric tests that drive the app's account screens through AppDriver and then check the UI,
 * the SharedPreferences and the SQLite database the app writes. The server they run against is
 * reached over HTTP at API, and its state is shared by every test. The helpers read preferences,
 * count table rows, find views that are currently shown and wait for toasts. http() acts as a
 * second client, for example to log the user out on the server or to put the password back.
 * restart() rebuilds the application object and the launcher, so a test can check what survives a
 * new process.
 */
package zalnevia.mobile.child.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import com.duowan.mobile.netroid.cache.DiskCache;

import zalnevia.mobile.child.AppDriver;
import zalnevia.mobile.child.AppTestRunner;
import zalnevia.mobile.child.R;
import zalnevia.mobile.child.db.DatabaseHelper;
import zalnevia.mobile.child.util.CommonUtils;
import zalnevia.mobile.child.util.PhotoLoader;

/** Login, account view and logout, change password, child picker, settings, version update, no network, leaving. */
@RunWith(AppTestRunner.class)
public class AccountTest {

    /**
     * Base of the REST paths that http() uses; the path is appended directly, so this must end
     * with a slash.
     */
    static final String API = "http://api.kindergarten.example/service/rest/userManage/";

    /**
     * The preferences file where the app keeps login state (pwd, name, userCode, isLogin,
     * childCode) and the settings switches; tests read it directly instead of going through the
     * app.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ui.MainActivity__SharedManager", Context.MODE_PRIVATE);
    }

    /**
     * The app's own database, opened writable so tests can delete or seed rows behind the app's
     * back.
     */
    static SQLiteDatabase db() {
        return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication(), "zalnevia").getWritableDatabase();
    }

    /**
     * The table name is concatenated into the SQL, so only literal names are passed in. count(*)
     * always yields exactly one row, so moveToFirst needs no check.
     */
    static int rows(String table) {
        Cursor c = db().rawQuery("select count(*) from " + table, null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    /**
     * The password hash stored for user P01, or null when that row is missing; callers poll this
     * until the app's asynchronous write lands.
     */
    static String storedHash() {
        Cursor c = db().rawQuery("select pass from user_info where usercode=?", new String[] { "P01" });
        String hash = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return hash;
    }

    /**
     * Size of the side menu: the tests expect 5 entries while logged in and 3 while logged out.
     */
    static int menuSize(MainActivity_ main) {
        return ((ListView) main.findViewById(R.id.menu_lv)).getAdapter().getCount();
    }

    /**
     * Tests treat a null result as "not currently on screen", for example the login button after
     * login or the progress view after a failed attempt.
     */
    static View shown(Activity activity, int id) {
        return AppDriver.shown(activity.getWindow().getDecorView(), id);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) shown(activity, id)).setText(text);
    }

    /**
     * Polls for up to 20 s until the latest toast has this text, then resets the toast record.
     * Without the reset, a second wait for the same text, as in the back-press test, would pass at
     * once on the old toast.
     */
    static void toast(String text) {
        AppDriver.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 20000);
        ShadowToast.reset();
    }

    /** A request of another client of the stand-in server. */
    static void http(String method, String path, String json) throws Exception {
        // A new connection per call; the method is set before any body is written.
        HttpURLConnection c = (HttpURLConnection) new URL(API + path).openConnection();
        c.setRequestMethod(method);
        // A body is sent only for JSON requests; GET callers pass null.
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Reading the whole response makes the server finish the request before the test goes on.
        // An error status makes getInputStream throw, which fails the test.
        try (InputStream in = c.getInputStream()) {
            in.readAllBytes();
        }
    }

    /** A new start of the process: a fresh application object, created as Android creates it, then the launcher. */
    MainActivity_ restart() throws ReflectiveOperationException {
        // attach() is called through reflection before onCreate(), as the framework does, so the
        // fresh application has a base context when it initialises. Login state must then come
        // back from storage alone.
        AppTestRunner.newProcess(MApplication_.class.getClassLoader());
        MApplication_ fresh = new MApplication_();
        ReflectionHelpers.callInstanceMethod(Application.class, fresh, "attach",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        fresh.onCreate();
        return AppDriver.startMain();
    }

    @Test
    public void parentLogsInLandsOnTheHubAndIsStillLoggedInAtTheNextStart() throws Exception {
        // After login the menu grows from 3 to 5 entries, the hub fragment at menu index 1 is
        // visible, and the MD5 of the password, the phone number and the user code are persisted.
        MainActivity_ main = AppDriver.startMain();
        AppDriver.login(main, "13800000001", "123456");

        assertEquals(5, menuSize(main));
        assertEquals("共育宝", main.getSupportActionBar().getTitle());
        assertTrue(MApplication_.getInstance().getMenuItems().get(1).getFragment().isVisible());
        assertEquals(CommonUtils.md5("123456"), prefs().getString("pwd", ""));
        assertEquals("13800000001", prefs().getString("name", ""));
        assertEquals("P01", prefs().getString("userCode", ""));
        assertEquals(1, rows("user_info"));
        assertEquals("CH01", MApplication_.getInstance().getCurrentUser().getChildcode());

        main.finish();
        // The new process must rebuild the logged-in state, including the single child CH01, from
        // the preferences and the user_info row.
        main = restart();
        assertEquals(5, menuSize(main));
        assertTrue(MApplication_.getInstance().isLoggedIn());
        assertEquals("CH01", MApplication_.getInstance().getCurrentUser().getChildcode());
        assertEquals("张小明", ((TextView) main.findViewById(R.id.userName)).getText().toString());
    }

    @Test
    public void aStartLoggedInWhoseStoredUsersAreGoneStartsLoggedOut() throws Exception {
        MainActivity_ main = AppDriver.startMain();
        AppDriver.login(main, "13800000001", "123456");
        main.finish();
        // The preferences still say logged in, but with no user_info rows the app must fall back
        // to the logged-out menu of 3 entries.
        db().delete("user_info", null, null);
        main = restart();
        assertFalse(MApplication_.getInstance().isLoggedIn());
        assertEquals(3, menuSize(main));
    }

    @Test
    public void loginFormSaysWhatIsWrong() {
        MainActivity_ main = AppDriver.startMain();
        AppDriver.openMenu(main, 1);
        // Each row holds a username, a password and the expected toast: an empty field, a 10-digit
        // username, a 5-character password, a wrong password, and an account whose class has no
        // teacher, which the server answers with an internal error.
        String[][] cases = { { "", "123456", "用户名或密码不能为空" }, { "1380000000", "123456", "无效的用户名" },
                { "13800000001", "12345", "密码长度至少6位" }, { "13800000001", "1234567", "密码错误" },
                { "13800000004", "123456", "内部错误！" } }; // the last one's class has no teacher yet
        for (String[] c : cases) {
            type(main, R.id.user_name, c[0]);
            type(main, R.id.user_pwd, c[1]);
            shown(main, R.id.login).performClick();
            toast(c[2]);
            // The form must stay on screen with no progress view, so the next case types into the
            // same fields.
            assertTrue(shown(main, R.id.login) != null);
            assertNull(shown(main, R.id.progress));
        }
        assertFalse(MApplication_.getInstance().isLoggedIn());
        assertEquals(3, menuSize(main));
    }

    @Test
    public void accountViewLogsOutAfterConfirmingAndClearsTheUsersData() {
        MainActivity_ main = AppDriver.startMain();
        AppDriver.login(main, "13800000001", "123456");
        AppDriver.openMenu(main, 3);
        assertEquals("13800000001", ((TextView) shown(main, R.id.user_account)).getText().toString());

        shown(main, R.id.logout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否注销？", shadowOf(confirm).getTitle().toString());
        // The positive button confirms the logout; the request is asynchronous, so the test waits
        // up to 20 s for the menu to shrink.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor(() -> menuSize(main) == 3, 20000);

        assertEquals(3, menuSize(main));
        assertFalse(prefs().getBoolean("isLogin", false));
        assertEquals("", prefs().getString("pwd", ""));
        // Every table holding the user's data must be emptied by the logout.
        for (String table : new String[] { "im_msg_his", "user_info", "child_teacher", "class_child", "child_parent",
                "order_drug", "class_picture", "child_push" }) {
            assertEquals(table, 0, rows(table));
        }
        // The login form comes back prefilled with the last username, even though the password
        // hash was cleared.
        assertEquals("13800000001", ((TextView) shown(main, R.id.user_name)).getText().toString());
        assertNull(MApplication_.getInstance().getCurrentUser());
    }

    @Test
    public void logoutRefusedByTheServerKeepsTheUserLoggedIn() throws Exception {
        MainActivity_ main = AppDriver.startMain();
        AppDriver.login(main, "13800000001", "123456");
        AppDriver.openMenu(main, 3);
        // Logging the user out on the server first makes the app's own logout request fail with a
        // "not logged in" toast. The test then checks that the app keeps its session, menu and
        // stored user.
        http("GET", "logOut/13800000001", null);

        shown(main, R.id.logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("用户未登录");
        // The loading dialog shown during the request must be dismissed on failure as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(MApplication_.getInstance().isLoggedIn());
        assertEquals(5, menuSize(main));
        assertEquals(1, rows("user_info"));
    }

    @Test
    public void changedPasswordIsStoredAndNeededAtTheNextLogin() throws Exception {
        // The hashes are computed the same way the app stores them. The finally block uses them to
        // put the server password back to 123456, so later tests can log in even if an assertion
        // here fails.
        String oldHash = CommonUtils.md5("123456");
        String newHash = CommonUtils.md5("abcdef");
        try {
            MainActivity_ main = AppDriver.startMain();
            AppDriver.login(main, "13800000001", "123456");
            AppDriver.openMenu(main, 3);
            shown(main, R.id.alter_password).performClick();
            Activity change = AppDriver.follow();
            assertTrue(change instanceof ChangePwdActivity_);

            type(change, R.id.old_pwd, "123456");
            type(change, R.id.new_pwd_1, "abcdef");
            type(change, R.id.new_pwd_2, "abcdef");
            shown(change, R.id.commit).performClick();
            toast("修改成功");
            // The database write happens after the success toast, so the stored hash is polled for
            // up to 5 s.
            AppDriver.waitFor(() -> newHash.equals(storedHash()), 5000);
            assertEquals(newHash, prefs().getString("pwd", ""));
            change.finish();

            AppDriver.openMenu(main, 3);
            shown(main, R.id.logout).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppDriver.waitFor(() -> menuSize(main) == 3, 20000);
            // The old password must now be refused by the server.
            type(main, R.id.user_name, "13800000001");
            type(main, R.id.user_pwd, "123456");
            shown(main, R.id.login).performClick();
            toast("密码错误");
            AppDriver.login(main, "13800000001", "abcdef");
            assertEquals(5, menuSize(main));
        } finally {
            // The server's pwdChange body carries hashes, not plain text; the old and new values
            // are swapped to undo this test's change.
            http("POST", "pwdChange", "{\"phoneNumber\":\"13800000001\",\"userCode\":\"P01\",\"oldPwd\":\"" + newHash
                    + "\",\"newPwd\":\"" + oldHash + "\"}");
        }
    }

    @Test
    public void changePasswordFormSaysWhatIsWrong() {
        MainActivity_ main = AppDriver.startMain();
        AppDriver.login(main, "13800000001", "123456");
        AppDriver.openMenu(main, 3);
        shown(main, R.id.alter_password).performClick();
        Activity change = AppDriver.follow();
        // Each row holds the old password, the new password twice and the expected toast: each
        // field empty in turn, a 5-character password, a mismatched repeat, and a wrong old
        // password. The stored hash must stay unchanged afterwards.
        String[][] cases = { { "", "abcdef", "abcdef", "请输入原始密码" }, { "123456", "", "abcdef", "请输入新密码" },
                { "123456", "abcdef", "", "请再次输入新密码" }, { "123456", "abcde", "abcde", "密码至少6位" },
                { "123456", "abcdef", "abcdeg", "两次输入的新密码不一致" }, { "654321", "abcdef", "abcdef", "原始密码错误" } };
        for (String[] c : cases) {
            type(change, R.id.old_pwd, c[0]);
            type(change, R.id.new_pwd_1, c[1]);
            type(change, R.id.new_pwd_2, c[2]);
            shown(change, R.id.commit).performClick();
            toast(c[3]);
        }
        assertEquals(CommonUtils.md5("123456"), prefs().getString("pwd", ""));
    }

    @Test
    public void parentOfTwoPicksAChildAndTheMenuShowsIt() throws Exception {
        MainActivity_ main = AppDriver.startMain();
        // This parent has two children, so there is no current user after login until one is
        // picked from the dialog the app opens by itself.
        AppDriver.login(main, "13800000002", "654321");
        assertNull(MApplication_.getInstance().getCurrentUser());
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        pick(main, picker, 1);
        assertEquals("CH03", MApplication_.getInstance().getCurrentUser().getChildcode());
        assertEquals("CH03", prefs().getString("childCode", ""));
        assertEquals("刘小刚", ((TextView) main.findViewById(R.id.userName)).getText().toString());
        ImageView portrait = (ImageView) main.findViewById(R.id.userPortrait);
        // Child CH03 has a portrait that is loaded asynchronously; the wait ends once the image is
        // no longer the default resource.
        AppDriver.waitFor(() -> shadowOf(portrait.getDrawable()).getCreatedFromResId() != R.drawable.menu_portrait, 10000);

        // The picker is reopened through the action-bar item. Choosing position 0 gives CH02,
        // whose portrait reverts to the default drawable.
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, pickerItem(main));
        assertTrue(picker.isShowing());
        pick(main, picker, 0);
        assertEquals("CH02", prefs().getString("childCode", ""));
        assertEquals("刘小红", ((TextView) main.findViewById(R.id.userName)).getText().toString());
        assertEquals(R.drawable.menu_portrait, shadowOf(portrait.getDrawable()).getCreatedFromResId());

        // The picker item appears in the menu for entry 2 but not for entry 0.
        AppDriver.openMenu(main, 2);
        assertTrue(pickerItem(main) != null);
        AppDriver.openMenu(main, 0);
        assertNull(pickerItem(main));

        main.finish();
        // The chosen child is restored after a restart from the childCode preference.
        MainActivity_ next = restart();
        assertEquals("CH02", MApplication_.getInstance().getCurrentUser().getChildcode());
        assertEquals("刘小红", ((TextView) next.findViewById(R.id.userName)).getText().toString());
    }

    /**
     * Expects exactly two children. It clicks the row the adapter builds for that position, checks
     * that the loading dialog appears at once and waits up to 10 s for it to close. A further 100
     * ms lets the picker dismiss itself.
     */
    static void pick(MainActivity_ main, Dialog picker, int position) {
        ListView children = (ListView) picker.findViewById(R.id.dialog_lv);
        assertEquals(2, children.getAdapter().getCount());
        children.performItemClick(children.getAdapter().getView(position, null, children), position, position);
        assertTrue(main.loadingDialog.isShowing());
        AppDriver.waitFor(() -> !main.loadingDialog.isShowing(), 10000);
        AppDriver.idle(100);
        assertFalse(picker.isShowing());
    }

    /** The action-bar item the window would show: the menu as the window asks the activity for it. */
    static android.view.MenuItem pickerItem(MainActivity_ main) {
        // A fresh menu is filled each call, so the result reflects the fragment currently open.
        // The item is matched by its title, and null means the menu does not offer it.
        RoboMenu menu = new RoboMenu(main);
        main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        for (int i = 0; i < menu.size(); i++) {
            if ("选择幼儿".equals(String.valueOf(menu.getItem(i).getTitle()))) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    @Test
    public void settingsWriteTheNotificationSwitchesClearTheCacheAndShowVersionAndCopyright() throws Exception {
        // Mounted storage is needed so the image-cache directory under external storage exists for
        // the cache test below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity_ main = AppDriver.startMain();
        AppDriver.openMenu(main, 2);
        assertEquals("1.1", ((TextView) shown(main, R.id.version_name)).getText().toString());
        assertEquals("示例软件", ((TextView) shown(main, R.id.copy_right)).getText().toString());
        // Each switch starts checked, and one click must write false to its preference.
        for (int id : new int[] { R.id.push, R.id.sound, R.id.vibrate }) {
            assertTrue(((CheckBox) shown(main, id)).isChecked());
            shown(main, id).performClick();
        }
        assertFalse(prefs().getBoolean("isPush", true));
        assertFalse(prefs().getBoolean("isSound", true));
        assertFalse(prefs().getBoolean("isVibrate", true));

        // Seeds three caches for clear_cache to empty: a row in order_drug, a file in the
        // image-cache directory and a disk-cache entry. The entry's expiry of Long.MAX_VALUE keeps
        // it from lapsing on its own, so its absence afterwards is due to the clearing.
        ContentValues drug = new ContentValues();
        drug.put("childCode", "CH01");
        drug.put("drugName", "维生素");
        db().insert("order_drug", null, drug);
        File imageCache = new File(Environment.getExternalStorageDirectory(), "sunnysoftchild/Cach");
        imageCache.mkdirs();
        new FileOutputStream(new File(imageCache, "cached.png")).close();
        PhotoLoader.getDiskCache().put("portrait", new DiskCache.Entry(new byte[] { 1 }, Long.MAX_VALUE));
        assertTrue(PhotoLoader.getDiskCache().get("portrait") != null);
        shown(main, R.id.clear_cache).performClick();
        toast("清除完成");
        assertEquals(0, rows("order_drug"));
        assertEquals(0, imageCache.list().length);
        assertNull(PhotoLoader.getDiskCache().get("portrait"));

        AppDriver.login(main, "13800000001", "123456");
        AppDriver.openMenu(main, 4);
        assertEquals("示例软件联合" + MApplication_.getInstance().getUserList().get(0).getKgname() + "开发",
                ((TextView) shown(main, R.id.copy_right)).getText().toString());
        assertFalse(((CheckBox) shown(main, R.id.sound)).isChecked());
    }

    @Test
    public void newerVersionOnTheServerIsOfferedDownloadedAndInstalled() throws Exception {
        AppDriver.startMain();
        // With the installed version code, no update dialog appears within 3 s.
        AppDriver.idle(3000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Application app = RuntimeEnvironment.getApplication();
        // Lowering the installed version code to 1 makes the server's version 1.1 count as newer
        // at the next start.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1;
        // With storage removed, accepting the update must show the missing SD card message instead
        // of downloading.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        MainActivity_ main = restart();
        updateNow();
        AppDriver.waitFor(() -> (AppDriver.textShown(main.getWindow().getDecorView(), "缺少sd卡，无法更新") != null), 10000);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        main.finish();
        // Resetting the dialog record makes updateNow wait for the new start's dialog rather than
        // reuse the old one.
        ShadowAlertDialog.reset();
        restart();
        updateNow();
        File apk = new File(Environment.getExternalStorageDirectory(), "childapp/apk/child.apk");
        AppDriver.waitFor(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && Intent.ACTION_INSTALL_PACKAGE.equals(next.getAction());
        }, 20000);
        // The server sends a single text line repeated 4096 times, so the file length proves the
        // whole download was written. The install intent must point at that file, and notification
        // 111 must have been posted.
        assertEquals(4096 * "stand-in APK of version 1.1\n".length(), apk.length());
        assertEquals(apk.getAbsolutePath(), shadowOf(app).getNextStartedActivity().getData().getPath());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getNotification(111) != null);
    }

    /**
     * Waits up to 10 s for the update dialog, checks that it offers version 1.1 and accepts it.
     */
    static void updateNow() {
        AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新：1.1", shadowOf(update).getTitle().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void noNetworkAsksForTheSettingsAndBackTwiceLeaves() throws Exception {
        MainActivity_ main = AppDriver.startMain();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be restored. Clearing it and sending the
        // connectivity broadcast makes the app show its no-network dialog.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        AppDriver.idle(100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("没有可用网络", shadowOf(dialog).getTitle().toString());
        // The positive button opens the wireless settings. A further broadcast while still offline
        // must leave the dialog up, and one after the network returns must close it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(100);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        main.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        AppDriver.idle(100);
        assertTrue(dialog.isShowing());
        shadowOf(cm).setActiveNetworkInfo(network);
        main.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        AppDriver.idle(100);
        assertFalse(dialog.isShowing());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        toast("再点一次退出程序");
        // A pause of 2.1 s is long enough that the next back press only repeats the toast. A press
        // 1 s after that one finishes the activity.
        Thread.sleep(2100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        toast("再点一次退出程序");
        assertFalse(main.isFinishing());
        AppDriver.idle(1000);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
