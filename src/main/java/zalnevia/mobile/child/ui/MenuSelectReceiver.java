/*
 * Broadcast receiver that refreshes the menu fragment's user info when the child-selection action
 * arrives; intents with any other action are ignored.
 */
package zalnevia.mobile.child.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MenuSelectReceiver extends BroadcastReceiver {

    MenuSelectReceiver(MenuFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        if ("child.action.selectchild".equals(intent.getAction())) {
            fragment.refreshUserInfo();
        }
    }

    final MenuFragment fragment;
}
