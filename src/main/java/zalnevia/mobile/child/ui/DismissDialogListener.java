package zalnevia.mobile.child.ui;

import android.content.DialogInterface;

class DismissDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final NetworkChangeReceiver receiver;

    DismissDialogListener(NetworkChangeReceiver networkchangereceiver) {
        super();
        receiver = networkchangereceiver;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
