package zalnevia.mobile.child.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import zalnevia.mobile.child.AppDriver;
import zalnevia.mobile.child.service.ChatService_;
import zalnevia.mobile.child.ui.MApplication_;
import zalnevia.mobile.child.ui.MainActivity_;

/**
 * What the chat and push tests share: the phone's side of Android for the app's chat service (the network's sticky
 * broadcast, the service the app asks for, its end), logging in from the start, and what the phone shows.
 */
final class Phone {

    static ServiceController<ChatService_> service;

    private Phone() {
    }

    /** Android sends the network state as a sticky broadcast, so a receiver hears it when it registers. */
    static void networkUp() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Does what Android does with the app's requests to start the chat service: creates it once, then starts it. */
    static ChatService_ serviceStarts() {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            assertEquals(ChatService_.class.getName(), next.getComponent().getClassName());
            service = service == null ? Robolectric.buildService(ChatService_.class, next).create() : service.withIntent(next);
            service.startCommand(0, 1);
        }
        assertNotNull(service);
        return service.get();
    }

    /** Ends the service as Android would, and the app's login, and waits until the presence poll has ended. */
    static void end() {
        if (service != null) {
            service.destroy();
            service = null;
        }
        MApplication_.getInstance().setLoggedIn(false);
        // The presence poll ends at its next turn, before the next test sets the clock back.
        AppDriver.waitFor(() -> {
            AppDriver.idle(41000);
            return DeviceClock.sleeping() == 0;
        }, 10000);
    }

    /** The main screen after the parent logged in, with the chat service started and logged into the chat server. */
    static MainActivity_ loggedIn(String phone, String password) {
        MainActivity_ main = AppDriver.startMain();
        serviceStarts();
        AppDriver.login(main, phone, password);
        serviceStarts();
        AppDriver.waitFor(() -> MApplication_.getInstance().getChatLoginStatus() == 1, 20000);
        return main;
    }

    static boolean broadcast(String action) {
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** Whether a text view under root shows the text (a crouton, a dialog's message). */
    static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shows(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static byte[] fetch(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }
}
