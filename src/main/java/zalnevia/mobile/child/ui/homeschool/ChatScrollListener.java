/*
 * Pages older chat messages into ChatActivity's list, reading and updating its pageIndex,
 * messages, adapter and chatList fields directly.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.widget.AbsListView;

import zalnevia.mobile.child.util.MessageUtils;

/**
 * 滚动到顶部时加载更早的记录
 * 
 */
class ChatScrollListener implements AbsListView.OnScrollListener {
	final ChatActivity activity;

	ChatScrollListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getFirstVisiblePosition() == 0) {
			// Once pageIndex reaches pageCount no query is made and only a notice is shown.
			if (activity.pageCount <= activity.pageIndex) {
				MessageUtils.showInfoCroutonNoClear(activity, "无更多记录");

			} else {
				activity.pageIndex++;
				int listSize=activity.messages.size();
				activity.messages.addAll(0,activity.messageStore.queryMessages(activity.chatJid, listSize, activity.pageSize));
				activity.adapter.setMessages(activity.messages);
				// Selecting new size minus old size, e.g. 40 - 20 = 20, puts the previously first
				// message at the top instead of jumping to the prepended rows.
				activity.chatList.setSelection(activity.messages.size() - listSize);
			}
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
