/*
 * Routes a dialog's positive-button click to the callback as a success, then as finish, in that
 * order.
 */
package zalnevia.mobile.child.util;

import android.content.DialogInterface;

import zalnevia.mobile.child.model.MCommonCall;

final class PositiveClickListener implements DialogInterface.OnClickListener {
    final MCommonCall callback;

    PositiveClickListener(MCommonCall callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        callback.onSuccess(dlg);
        callback.onFinish(dlg);
    }
}
