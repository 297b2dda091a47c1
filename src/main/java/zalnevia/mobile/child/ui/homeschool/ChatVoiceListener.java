package zalnevia.mobile.child.ui.homeschool;

import zalnevia.mobile.child.util.MessageUtils;
import zalnevia.mobile.child.view.RecordResultListener;

class ChatVoiceListener implements RecordResultListener {
	final ChatActivity activity;

	ChatVoiceListener(ChatActivity activity) {
		this.activity = activity;
	}

	/**
	 * A null audio path means recording failed.
	 */
	@Override
	public void onResult(String audio, int duration) {
		if (audio != null) {
			// 发送消息

			try {
				// Type 1 with a duration marks a voice message. Send errors are logged and shown.
				activity.sendMessage("语音消息", 1, duration, audio);
			} catch (Exception e) {
				e.printStackTrace();
				MessageUtils.showInfoCrouton(activity, "消息发送失败");
			}

		} else {
			MessageUtils.showInfoCroutonNoClear(activity, "录音失败");
		}
	}
}
