/*
 * Smack connection listener for ChatService that only logs. Closing on error and failed
 * reconnections are logged under ChatService.TAG, while normal closes and reconnection progress
 * are ignored.
 */
package zalnevia.mobile.child.service;

import android.util.Log;

class ConnectionListener implements org.jivesoftware.smack.ConnectionListener {
    final ChatService service;

    ConnectionListener(final ChatService service) {
        this.service = service;
    }

    @Override
    public void connectionClosed() {
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        Log.e(ChatService.TAG, "", e);
    }

    @Override
    public void reconnectingIn(int seconds) {
    }

    @Override
    public void reconnectionSuccessful() {
    }

    @Override
    public void reconnectionFailed(Exception e) {
        Log.e(ChatService.TAG, "", e);
    }
}
