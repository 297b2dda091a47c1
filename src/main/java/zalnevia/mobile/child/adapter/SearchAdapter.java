/*
 * Knowledge search result list that shows each item's name in a cached content view. Row
 * backgrounds cycle through five colours by position.
 */
package zalnevia.mobile.child.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.Holder;
import zalnevia.mobile.child.model.SearchBean;

public class SearchAdapter extends BaseListAdapter<SearchBean> {
	
	private LayoutInflater inflater;
	
	public SearchAdapter(Context context,List<SearchBean> items) {
		super(context, items);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A recycled view's tag is the Holder set when it was inflated. A new view gets a Holder
		// that wraps its content view.
		if(convertView != null){
			holder = (Holder) convertView.getTag();
		}else{
			holder = new Holder();
			convertView = inflater.inflate(R.layout.knowledge_search_list_item, null);
			holder.setContent(convertView.findViewById(R.id.kl_search_item_content));
			convertView.setTag(holder);
		}
		
		// The backgrounds repeat every five rows. For example, position 7 gives 7 % 5 = 2 and uses
		// kl_book_item_bg_3. For non-negative positions the remainder is 0 to 4, so the default
		// branch is not reached.
		switch(position%5){
			case 0:
				convertView.setBackgroundResource(R.color.kl_book_item_bg_1);
				break;
			case 1:
				convertView.setBackgroundResource(R.color.kl_book_item_bg_2);
				break;
			case 2:
				convertView.setBackgroundResource(R.color.kl_book_item_bg_3);
				break;
			case 3:
				convertView.setBackgroundResource(R.color.kl_book_item_bg_4);
				break;
			case 4:
				convertView.setBackgroundResource(R.color.kl_book_item_bg_5);
				break;
			default:
				convertView.setBackgroundResource(R.color.kl_book_item_bg_6);
				break;
		}
		
		holder.setContentData(getItems().get(position).getItemName());
		
		return convertView;
	}

}
