/*
 * List adapter for knowledge categories: each row shows the category name in a content view kept
 * in a Holder, and its background cycles through five colors by position.
 */
package zalnevia.mobile.child.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.Holder;
import zalnevia.mobile.child.model.KnowledgeCategory;

public class KnowledgeCategoryAdapter extends BaseListAdapter<KnowledgeCategory> {
	private LayoutInflater inflater;
	
	public KnowledgeCategoryAdapter(Context context, List<KnowledgeCategory> items) {
		super(context, items);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		View view = convertView;
		// A recycled view already carries its Holder in the tag; only new views are inflated and
		// tagged.
		if(convertView != null){
			holder = (Holder)view.getTag();
		}else{
			holder = new Holder();
			view = inflater.inflate(R.layout.knowledge_book_list_item, null);
			View content = view.findViewById(R.id.kl_book_item_content);
			holder.setContent(content);
			view.setTag(holder);
		}
		// For any non-negative position the remainder is 0 to 4, so rows 0, 5 and 10 get color 1,
		// and row 7 gets color 3 (7 % 5 = 2); the default branch is reached only for a negative
		// position.
		switch(position%5){
		case 0:
			view.setBackgroundResource(R.color.kl_book_item_bg_1);
			break;
		case 1:
			view.setBackgroundResource(R.color.kl_book_item_bg_2);
			break;
		case 2:
			view.setBackgroundResource(R.color.kl_book_item_bg_3);
			break;
		case 3:
			view.setBackgroundResource(R.color.kl_book_item_bg_4);
			break;
		case 4:
			view.setBackgroundResource(R.color.kl_book_item_bg_5);
			break;
		default:
			view.setBackgroundResource(R.color.kl_book_item_bg_6);
			break;
		}
		holder.setContentData(getItems().get(position).getCatName());
		return view;
	}

}
