/*
 * Handles two broadcasts for the main activity: connectivity changes and user login. On a
 * connectivity change it shows a confirmation dialog when no network is available and dismisses it
 * once a network returns. On login it rebuilds the child picker and shows it when there is no
 * current user.
 */
package zalnevia.mobile.child.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class NetworkChangeReceiver extends BroadcastReceiver {

    NetworkChangeReceiver(MainActivity activity) {
        super();
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isAvailable()) {
                // The dialog is built once and kept on the activity, so later broadcasts reuse it;
                // turning off cancel on outside touch leaves the buttons as the only way to close
                // it.
                if (activity.confirmDialog == null) {
                    AlertDialog.Builder builder = (new AlertDialog.Builder(context)).setTitle("\u6CA1\u6709\u53EF\u7528\u7F51\u7EDC").setMessage("\u662F\u5426\u5BF9\u7F51\u7EDC\u8FDB\u884C\u8BBE\u7F6E?").setPositiveButton("\u8BBE\u7F6E", new NetworkSettingsListener(this)).setNegativeButton("\u4E0D\u7528", new DismissDialogListener(this));
                    activity.confirmDialog = builder.create();
                    activity.confirmDialog.setCanceledOnTouchOutside(false);
                }
                // The isShowing check stops repeated disconnect broadcasts from calling show again
                // on a dialog that is already visible.
                if (!activity.confirmDialog.isShowing()) {
                    activity.confirmDialog.show();
                }
            } else if (networkInfo != null && networkInfo.isAvailable() && activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
                activity.confirmDialog.dismiss();
            }
        } else if (action.equals("child.action.user.login")) {
            activity.createChildPicker();
            if (activity.app.getCurrentUser() == null) {
                activity.childPickerDialog.show();
            }
        }
    }

    final MainActivity activity;
}
