/*
 * Sets RecordButton's shared microphone image to the icon indexed by each message's what value.
 */
package zalnevia.mobile.child.view;

import android.os.Handler;
import android.os.Message;

class VolumeHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		RecordButton.micImage.setImageResource(RecordButton.micIcons[msg.what]);
	}

}
