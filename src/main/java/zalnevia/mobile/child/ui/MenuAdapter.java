/*
 * Adapter that turns a list of MenuItem entries into menu_item rows. The list is kept by
 * reference, so its size and order when the menu is drawn decide which rows appear.
 */
package zalnevia.mobile.child.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.MenuItem;

/**
 * One side-menu row per entry: the entry's background, icon and name.
 */
public class MenuAdapter extends BaseAdapter {
	final MenuFragment fragment;
	private final LayoutInflater inflater;
	private final List<MenuItem> items;

	public MenuAdapter(MenuFragment fragment, Context context, List<MenuItem> items) {
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public MenuItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is also the id, so an entry's id changes when entries before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is. Background, icon and name are all set again below, so
		// nothing from the item it showed before carries over.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.menu_item, parent, false);
		}
		MenuItem item = items.get(position);
		convertView.setBackgroundResource(item.getBackgroundId());
		((ImageView) convertView.findViewById(R.id.menu_item_icon)).setImageResource(item.getDrawableId());
		((TextView) convertView.findViewById(R.id.menu_item_name)).setText(item.getMenuItemName());
		return convertView;
	}
}
