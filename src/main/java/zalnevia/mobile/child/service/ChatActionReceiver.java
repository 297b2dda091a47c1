/*
 * Routes broadcasts to ChatService. A connectivity change either drops the chat connection or
 * reconnects both the chat login and the message-queue link. A reconnect request retries only the
 * chat login, a user-login broadcast loads contacts before connecting both, and a child-selection
 * broadcast rebinds topics. The stored name and password are read from the service's preferences
 * on every broadcast and default to empty strings.
 */
package zalnevia.mobile.child.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import zalnevia.mobile.child.util.XmppConnectionHolder;

class ChatActionReceiver extends BroadcastReceiver {
    final ChatService service;

    ChatActionReceiver(final ChatService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {


        String action = intent.getAction();
        String jid = service.prefs.getString("name", "");
        String pwd = service.prefs.getString("pwd", "");
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // A missing network, or one that is not available, counts as offline: the app's chat
            // login status is set to 2 and the shared XMPP connection is dropped.
            if (networkInfo == null || !networkInfo.isAvailable()) {
                service.app.setChatLoginStatus(2);
                XmppConnectionHolder.disconnect();
            } else {
                // Reconnects both links whenever a network is available, using the credentials
                // read just above.
                service.loginOpenFire(jid, pwd);
                service.initRabbitmq();
            }
        } else if (action.equals("child.again.connect")) {
            service.loginOpenFire(jid, pwd);
        } else if (action.equals("child.action.user.login")) {
            // the service may have started before the login, with no contacts yet
            service.loadContacts();
            service.initRabbitmq();
            service.loginOpenFire(jid, pwd);
        } else if (action.equals("child.action.selectchild")) {
            // Only the topics are rebound; the chat login is left as it is.
            service.bindTopics();
        }
    }

}
