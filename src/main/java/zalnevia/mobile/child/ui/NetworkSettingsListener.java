package zalnevia.mobile.child.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * [设置] in the no-network dialog: opens the system's wireless and network settings.
 */
class NetworkSettingsListener implements DialogInterface.OnClickListener {

	final NetworkChangeReceiver receiver;

	NetworkSettingsListener(NetworkChangeReceiver receiver) {
		super();
		this.receiver = receiver;
	}

	public void onClick(DialogInterface dialog, int which) {
		receiver.activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
