/*
 * Click listener for the negative button of the no-network dialog built by NetworkChangeReceiver;
 * a click only dismisses that dialog.
 */
package zalnevia.mobile.child.ui;

import android.content.DialogInterface;

class DismissDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final NetworkChangeReceiver receiver;

    DismissDialogListener(NetworkChangeReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
