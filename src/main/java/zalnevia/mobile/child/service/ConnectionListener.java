package zalnevia.mobile.child.service;

import android.util.Log;

import org.c.a.n;

class ConnectionListener implements n {
    final ChatService service;

    ConnectionListener(final ChatService service) {
        this.service = service;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(Exception arg0) {
        Log.e(ChatService.TAG, "", arg0);
    }

    @Override
    public void b() {
    }
}
