/*
 * Grid adapter for books. Each cell keeps a Holder in its view's tag and sets its text at once.
 * Its image is loaded on a new thread by DrawableLoadTask, which hands the drawable to
 * showDrawable, and showDrawable posts a DrawableSetTask to the UI thread.
 */
package zalnevia.mobile.child.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.Book;
import zalnevia.mobile.child.model.Holder;

public class BookAdapter extends BaseListAdapter<Book> {
	private LayoutInflater inflater;

	public BookAdapter(Context context, List<Book> items) {
		super(context, items);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The context must be an Activity, because runOnUiThread is reached through this cast.
	 */
	void showDrawable(Holder holder, Drawable d) {
		((Activity) getContext()).runOnUiThread(new DrawableSetTask(this,holder, d));
	}

	private void loadDrawableAsync(Holder holder,int id) {
		new Thread(new DrawableLoadTask(this,id, holder)).start();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		View view = convertView;
		if (view == null) {
			holder = new Holder();
			view = inflater.inflate(R.layout.knowledge_main_grid_item, null);
			View imageView = view.findViewById(R.id.kl_main_book_img);
			holder.setId(imageView);
			View textView = view.findViewById(R.id.kl_main_book_text);
			holder.setContent(textView);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		// Every getView call, for new and recycled cells alike, starts one new thread for the
		// image.
		loadDrawableAsync(holder, getItems().get(position).getImg());
		holder.setContentData(getItems().get(position).getText());
		return view;
	}
}
