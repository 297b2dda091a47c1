/*
 * List-backed BaseAdapter base class that keeps a Context and a List of items. An item's id is its
 * position, and a null list counts as zero rows. getItem does not check for null, so it must only
 * be called for positions below getCount().
 */
package zalnevia.mobile.child.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	
	private Context context;
	private List<T> items;
	
	
	public BaseListAdapter(Context context,List<T> items) {
		super();
		this.items = items;
		this.context = context;
	}

	public List<T> getItems() {
		return items;
	}

	/**
	 * Replaces the list reference without calling notifyDataSetChanged, so the caller must refresh
	 * the view, as PhotoGridAdapter.setImages does.
	 */
	public void setItems(List<T> items) {
		this.items = items;
	}

	public Context getContext() {
		return context;
	}

	@Override
	public int getCount() {
		return items ==null? 0:items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
