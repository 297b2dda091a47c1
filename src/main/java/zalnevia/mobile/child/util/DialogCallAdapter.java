/*
 * Adapts a CommonCall to MCommonCall for dialog buttons: success and error are forwarded to the
 * wrapped call with the argument cast to DialogInterface, and finish dismisses the dialog. The
 * click listeners call success or error first, then finish.
 */
package zalnevia.mobile.child.util;

import android.content.DialogInterface;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.MCommonCall;

final class DialogCallAdapter implements MCommonCall {
    final CommonCall call;

    DialogCallAdapter(CommonCall call) {
        this.call = call;
    }

    public void notifySuccess(DialogInterface dlg) {
        call.onSuccess(dlg);
    }

    public void notifyError(DialogInterface dlg) {
        call.onError(dlg);
    }

    public void dismissDialog(DialogInterface dlg) {
        dlg.dismiss();
    }

    @Override
    public void onError(Object dlg) {
        notifyError((DialogInterface) dlg);
    }

    @Override
    public void onFinish(Object dlg) {
        dismissDialog((DialogInterface) dlg);
    }

    @Override
    public void onSuccess(Object dlg) {
        notifySuccess((DialogInterface) dlg);
    }
}
