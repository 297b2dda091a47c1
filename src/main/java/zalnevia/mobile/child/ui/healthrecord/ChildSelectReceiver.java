/*
 * Receives broadcasts about child selection and forwards the selection to the owning
 * HealthRecordFragment.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChildSelectReceiver extends BroadcastReceiver {
    final HealthRecordFragment fragment;

    ChildSelectReceiver(HealthRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the child.action.selectchild action is handled. The fragment.name extra is passed
        // through as-is and is null when the intent lacks it.
        if ("child.action.selectchild".equals(intent.getAction())) {
            String fragmentName = intent.getStringExtra("fragment.name");
            fragment.refreshChild(fragmentName);
        }
    }
}
