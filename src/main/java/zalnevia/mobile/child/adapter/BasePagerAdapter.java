/*
 * Base for ViewPager adapters over a list: subclasses build each page in createView, and this
 * class adds that view to the container on instantiate, removes it on destroy, and uses the view
 * itself as the page's key object.
 */
package zalnevia.mobile.child.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BasePagerAdapter<T> extends PagerAdapter {
	private List<T> items;
	private Context context;

	public BasePagerAdapter(Context context, List<T> items) {
		super();
		this.items = items;
		this.context = context;
	}

	public abstract View createView(ViewGroup container, int position);

	public List<T> getItems() {
		return items;
	}

	public Context getContext() {
		return context;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same view is added and returned, so isViewFromObject can match a page to its key by
		// identity.
		View v = createView(container, position);
		container.addView(v, 0);
		return v;
	}

	@Override
	public boolean isViewFromObject(View v, Object object) {
		return v == object;
	}
}
