package zalnevia.mobile.child;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import zalnevia.mobile.child.ui.LogoActivity;
import zalnevia.mobile.child.ui.MApplication_;
import zalnevia.mobile.child.ui.MainActivity_;

/**
 * Drives the app as a person and Android's launcher would: starts activities from the intents the app sends,
 * lets the main looper and the app's background work run, and writes what a screen shows to target/screens/.
 */
public final class AppDriver {

    private AppDriver() {
    }

    public static <T extends Activity> T launch(Class<T> activityClass) {
        return Robolectric.buildActivity(activityClass).setup().get();
    }

    /** Starts the activity that the app asked for last and returns it, or null when it asked for none. */
    public static Activity follow() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The main screen as a returning user reaches it: the guide already seen, the splash, then MainActivity_. */
    public static MainActivity_ startMain() {
        RuntimeEnvironment.getApplication().getSharedPreferences("version__SharedManager", Context.MODE_PRIVATE).edit()
                .putInt("versionCode", MApplication_.getInstance().getVersionCode()).commit();
        launch(LogoActivity.class);
        idle(2500);
        return (MainActivity_) follow();
    }

    /** Taps the side menu's entry at this position. */
    public static void openMenu(MainActivity_ main, int position) {
        ListView menu = (ListView) main.findViewById(R.id.menu_lv);
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, menu.getItemIdAtPosition(position));
        idle(300);
    }

    /** Logs in through the side menu's login form, as a person types it, and waits for the logged-in menu. */
    public static void login(MainActivity_ main, String phone, String password) {
        openMenu(main, 1);
        View root = main.getWindow().getDecorView();
        ((EditText) shown(root, R.id.user_name)).setText(phone);
        ((EditText) shown(root, R.id.user_pwd)).setText(password);
        shown(root, R.id.login).performClick();
        waitFor(() -> MApplication_.getInstance().isLoggedIn(), 20000);
        idle(500);
    }

    /** Lets the main looper run for the given time, as the screen's clock would. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper and the screen's clock, with the app's background threads, until the condition holds (or fails after the timeout). */
    public static void waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The view with this id that the user sees (pages of a pager each hold their own copy of a layout). */
    public static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text view under root that shows this text to the user, or null. */
    public static TextView textShown(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textShown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the screen's clock until the activity shows this text (a crouton shows when the one before has gone). */
    public static void waitForText(Activity activity, String text) {
        waitFor(() -> {
            idle(100);
            return textShown(activity.getWindow().getDecorView(), text) != null;
        }, 20000);
    }

    /** How many connections to the file server's tracker (port 22122) are still open on this machine. */
    public static long trackerConnections() {
        long open = 0;
        for (String table : new String[] { "/proc/net/tcp", "/proc/net/tcp6" }) {
            try {
                for (String line : Files.readAllLines(Paths.get(table))) {
                    String[] fields = line.trim().split("\\s+");
                    open += fields[2].endsWith(":566A") && fields[3].equals("01") ? 1 : 0;
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return open;
    }

    /** Writes what the activity's window shows to target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file;
    }
}
