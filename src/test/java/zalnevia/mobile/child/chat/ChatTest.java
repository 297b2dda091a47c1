package zalnevia.mobile.child.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import zalnevia.mobile.child.AppDriver;
import zalnevia.mobile.child.service.ChatService_;
import zalnevia.mobile.child.ui.MApplication;
import zalnevia.mobile.child.ui.MApplication_;
import zalnevia.mobile.child.ui.MainActivity_;
import zalnevia.mobile.child.util.XmppConnectionHolder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceClock.class)
public class ChatTest {

    static final String PARENT = "13800000001";
    static final String TEACHER = "13900000001";

    ServiceController<ChatService_> service;

    @Before
    public void networkUp() {
        // Android sends the network state as a sticky broadcast, so a receiver hears it when it registers.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
        MApplication_.getInstance().setLoggedIn(false);
        AppDriver.idle(41000); // the presence poll ends at its next turn
    }

    /** Creates the chat service that the app asked Android to start. */
    ChatService_ startService() {
        Intent last = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            last = next;
        }
        assertNotNull(last);
        assertEquals(ChatService_.class.getName(), last.getComponent().getClassName());
        service = Robolectric.buildService(ChatService_.class, last).create().startCommand(0, 1);
        return service.get();
    }

    static String presence(String user) throws Exception {
        URL url = new URL("http://messaging.example/plugins/presence/status?jid=" + user + "@" + XmppConnectionHolder.DOMAIN
                + "&type=text");
        BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"));
        try {
            return reader.readLine();
        } finally {
            reader.close();
        }
    }

    static boolean presenceIs(String user, String state) {
        try {
            return state.equals(presence(user));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean broadcast(String action) {
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void afterLoginTheServiceGoesOnlineAndThePresencePollReconnects() throws Exception {
        MainActivity_ main = AppDriver.startMain();
        AppDriver.login(main, PARENT, "123456");
        startService();
        MApplication app = MApplication_.getInstance();
        AppDriver.waitFor(() -> app.getSelectedChildIndex() == 1 && broadcast("child.openfire.success"), 20000);
        assertEquals("Available", presence(PARENT));

        Application context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppDriver.waitFor(() -> app.getSelectedChildIndex() == 2 && presenceIs(PARENT, "Unavailable"), 10000);

        // The network comes back unannounced: the next poll finds the user unavailable, connects and logs in again.
        shadowOf(manager).setActiveNetworkInfo(network);
        AppDriver.idle(40000);
        AppDriver.waitFor(() -> app.getSelectedChildIndex() == 1 && presenceIs(PARENT, "Available"), 20000);
    }
}
