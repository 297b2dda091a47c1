/*
 * Starts ChatService through its AndroidAnnotations intent builder on any broadcast this receiver
 * gets, without looking at the intent's action.
 */
package zalnevia.mobile.child.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ChatService_.intentBuilder(context).start();
	}

}
