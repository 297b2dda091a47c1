/*
 * Caches the views of one life diary row, so LifediaryListAdapter.getView can store it in the
 * row's tag and fill a recycled row without finding its views again.
 */
package zalnevia.mobile.child.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	TextView dateView;
	TextView interestView;
	TextView languageView;
	TextView moodView;
	TextView relationView;
	TextView eatView;
	TextView relieveView;
	TextView spoonView;
	TextView questionView;
	ImageView moreButton;
	TextView noteView;

	final LifediaryListAdapter adapter;

	ViewHolder(LifediaryListAdapter adapter) {
		this.adapter = adapter;
	}
}
