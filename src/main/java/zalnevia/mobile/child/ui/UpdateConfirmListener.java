package zalnevia.mobile.child.ui;

import android.content.DialogInterface;

import zalnevia.mobile.child.model.NewVersion;

class UpdateConfirmListener implements DialogInterface.OnClickListener {

    UpdateConfirmListener(AppUpdater appupdater, NewVersion newversion) {
        super();
        updater = appupdater;
        version = newversion;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        updater.downloadApk(version);
    }

    final AppUpdater updater;
    final NewVersion version;
}
