/*
 * Runs off the UI thread: looks up the drawable for the resource ID through the adapter's context
 * and passes it, with the holder, to BookAdapter.showDrawable.
 */
package zalnevia.mobile.child.adapter;

import android.graphics.drawable.Drawable;

import zalnevia.mobile.child.model.Holder;

class DrawableLoadTask implements Runnable {
	final BookAdapter adapter;
	final int resID;
	final Holder holder;
	DrawableLoadTask(BookAdapter adapter,int resID,Holder holder){
		this.adapter = adapter;
		this.resID = resID;
		this.holder = holder;
	}
	@Override
	public void run() {
		Drawable d = adapter.getContext().getResources().getDrawable(resID);
		adapter.showDrawable(holder, d);
	}
}
