/*
 * Lists UserInfo entries in dialog_view_item rows, showing the class name as a note and the
 * child's name.
 */
package zalnevia.mobile.child.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.UserInfo;

/**
 * Children of the logged-in parent for the child picker; row i is the list's item i.
 */
public class UserInfoAdapter extends BaseListAdapter<UserInfo> {
	private LayoutInflater inflater;

	public UserInfoAdapter(Context context, List<UserInfo> users) {
		super(context, users);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dialog_view_item, null);
			// The unread counter is hidden only when a row is first inflated; reused rows keep it
			// hidden because nothing here shows it again.
			convertView.findViewById(R.id.unread_count).setVisibility(View.GONE);
		}
		UserInfo user = getItems().get(position);
		TextView note = (TextView) convertView.findViewById(R.id.item_note);
		TextView name = (TextView) convertView.findViewById(R.id.item_name);
		// A null class name gives an empty note; otherwise a colon is added, so a class named "A"
		// shows "A:".
		note.setText(user.getClassname() == null ? "" : user.getClassname() + ":");
		name.setText(user.getChildname());
		return convertView;
	}
}
