package zalnevia.mobile.child.ui.homeschool;

import android.content.DialogInterface;

import zalnevia.mobile.child.util.MessageUtils;

class ClearHistoryClickListener implements DialogInterface.OnClickListener {
	final ChatActivity activity;
	ClearHistoryClickListener(ChatActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		activity.messageDao.deleteMessages(activity.to);
		this.activity.messages.clear();
		this.activity.messageAdapter.setMessages(this.activity.messages);
		MessageUtils.showInfoCroutonNoClear(activity, "删除成功");
	}
}
