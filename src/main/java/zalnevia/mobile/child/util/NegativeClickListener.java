/*
 * Routes a dialog's negative-button click to the callback as an error, then as finish, in that
 * order.
 */
package zalnevia.mobile.child.util;

import android.content.DialogInterface;

import zalnevia.mobile.child.model.MCommonCall;

final class NegativeClickListener implements DialogInterface.OnClickListener {
    final MCommonCall callback;

    NegativeClickListener(MCommonCall callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        callback.onError(dlg);
        callback.onFinish(dlg);
    }
}
