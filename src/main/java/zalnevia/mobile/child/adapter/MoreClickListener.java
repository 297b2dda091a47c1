/*
 * Clicking sends a broadcast with the action "more" through the adapter's context, for any
 * receiver registered for that action.
 */
package zalnevia.mobile.child.adapter;

import android.content.Intent;
import android.view.View;

/**
 * 生活日记展示记录，点击查询更多时的回调方法
 */
class MoreClickListener implements View.OnClickListener {

	final LifediaryListAdapter adapter;

	MoreClickListener(LifediaryListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setAction("more");
		adapter.context.sendBroadcast(intent);
	}
}
