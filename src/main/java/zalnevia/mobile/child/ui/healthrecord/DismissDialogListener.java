/*
 * Dialog button handler that dismisses its dialog whichever button was pressed, without looking at
 * the button index.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final HealthRecordSaveCallback owner;

    DismissDialogListener(HealthRecordSaveCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
