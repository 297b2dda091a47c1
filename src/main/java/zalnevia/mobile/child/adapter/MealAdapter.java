/*
 * Shows a day's meals, one row per NutrDayItem. Each row holds a nested list that gets a new
 * FoodAdapter over that meal's cookbook items. The first five rows get distinct label backgrounds,
 * and the top connector line is hidden on the first row.
 */
package zalnevia.mobile.child.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.NutrDayItem;
import zalnevia.mobile.child.view.ListViewForScroll;

public class MealAdapter extends BaseAdapter {
	private Context context;
	private int[] mealBackgrounds = {R.drawable.meal_1_bg,
						 R.drawable.meal_2_bg,
						 R.drawable.meal_3_bg,
						 R.drawable.meal_4_bg,
						 R.drawable.meal_5_bg};
	
	private List<NutrDayItem> items;

	
	public MealAdapter(List<NutrDayItem> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			
			convertView = LayoutInflater.from(context).inflate(R.layout.meal_item, null);
		}
		TextView meal = (TextView) convertView.findViewById(R.id.meal_number);
		TextView lineTop = (TextView) convertView.findViewById(R.id.line_top);
		ListViewForScroll gv = (ListViewForScroll) convertView.findViewById(R.id.food_gv);
		
		// INVISIBLE rather than GONE keeps the first row's line space, so its layout lines up with
		// the rows below.
		if(position == 0){
			lineTop.setVisibility(View.INVISIBLE);
		}else{
			lineTop.setVisibility(View.VISIBLE);
		}
		
		NutrDayItem item = items.get(position);
		meal.setText(item.getName());
		// mealBackgrounds has five entries. Positions 0 to 4 use them, and from position 5 on the
		// label's background is left unchanged.
		if(position < mealBackgrounds.length ){
			meal.setBackgroundResource(mealBackgrounds[position]);
		}
		
		// A meal with no cookbook items gets an empty food list, not the recycled row's old one.
		FoodAdapter adapter = new FoodAdapter(item.getCookBookItem(), context);
		gv.setAdapter(adapter);
		
		return convertView;
	}
	
	
}
