/*
 * Positive-button listener for the update dialog; a click starts the background download of the
 * version it was created with, through the updater's downloadApk.
 */
package zalnevia.mobile.child.ui;

import android.content.DialogInterface;

import zalnevia.mobile.child.model.NewVersion;

class UpdateConfirmListener implements DialogInterface.OnClickListener {

    UpdateConfirmListener(AppUpdater updater, NewVersion version) {
        super();
        this.updater = updater;
        this.version = version;
    }

    public void onClick(DialogInterface dialog, int which) {
        updater.downloadApk(version);
    }

    final AppUpdater updater;
    final NewVersion version;
}
