/*
 * Runs on the UI thread and sets the drawable on the holder's id view, which must be an ImageView
 * or the cast fails.
 */
package zalnevia.mobile.child.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import zalnevia.mobile.child.model.Holder;

class DrawableSetTask implements Runnable {
	final BookAdapter adapter;
	final Holder holder;
	final Drawable d;
	DrawableSetTask(BookAdapter adapter, Holder holder, Drawable d) {
		this.adapter = adapter;
		this.holder = holder;
		this.d = d;
	}

	@Override
	public void run() {
		// BookAdapter stores the image view with setId, so getId returns it here.
		ImageView view = (ImageView) holder.getId();
		view.setImageDrawable(d);
	}
}
