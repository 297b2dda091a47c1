package zalnevia.mobile.child.ui.homeschool;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import zalnevia.mobile.child.AppDriver;
import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.Push;
import zalnevia.mobile.child.service.ChatService_;
import zalnevia.mobile.child.ui.MApplication_;
import zalnevia.mobile.child.ui.MainActivity_;

/** What the home-school job tests share: the way to the hub, and looking at screens. */
abstract class HsDriver {

    /** Starts the app, logs the parent in and opens the hub; returns once the child's state has loaded (a parent of
     * several children picks one first). */
    static MainActivity_ openHub(String phone, String password) {
        MainActivity_ main = AppDriver.startMain();
        AppDriver.login(main, phone, password);
        AppDriver.openMenu(main, 1);
        AppDriver.waitFor(() -> MApplication_.getInstance().getCurrentUser() == null
                || text(main, R.id.hs_child_state).length() > 0, 20000);
        return main;
    }

    static View view(Activity activity, int id) {
        return AppDriver.shown(activity.getWindow().getDecorView(), id);
    }

    static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** Taps a hub tile and starts the screen it asks for. */
    static Activity tap(Activity main, int tile) {
        view(main, tile).performClick();
        return AppDriver.follow();
    }

    static SharedPreferences counters() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ui.MainActivity__SharedManager", Context.MODE_PRIVATE);
    }

    /** Hands a push with this routing key to the app's push service, as its RabbitMQ consumer does. */
    static ChatService_ push(String routingKey, String message) {
        ChatService_ service = Robolectric.buildService(ChatService_.class).create().get();
        service.handlePush(new Push(message, routingKey, 0));
        return service;
    }

    static void waitShown(Activity activity, int id) {
        AppDriver.waitFor(() -> view(activity, id) != null, 10000);
    }

    /** The action bar's entry with this title (shown as text or, without room, as the icon's description). */
    static View menuItem(View root, String title) {
        if (root instanceof TextView && root.getClass().getSimpleName().equals("ActionMenuItemView")
                && (title.equals(String.valueOf(((TextView) root).getText())) || title.equals(String.valueOf(root.getContentDescription())))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = menuItem(((ViewGroup) root).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
