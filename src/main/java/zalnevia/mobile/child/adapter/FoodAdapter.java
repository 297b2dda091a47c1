/*
 * Shows a list of dish-name strings: getView inflates food_item only when no row is given to
 * reuse, then writes the string at that position into the row's food_name text.
 */
package zalnevia.mobile.child.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import zalnevia.mobile.child.R;

/**
 * Foods of one meal, one dish name per row.
 */
public class FoodAdapter extends BaseListAdapter<String> {
	private LayoutInflater inflater;

	public FoodAdapter(List<String> foods, Context context) {
		super(context, foods);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old text until the setText below replaces it.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.food_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.food_name);
		name.setText(getItems().get(position));
		return convertView;
	}
}
