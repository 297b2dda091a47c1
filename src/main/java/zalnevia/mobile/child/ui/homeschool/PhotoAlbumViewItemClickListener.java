/*
 * Opens PictureActivity_ at the tapped index with the full picture list, so the viewer can page
 * through every picture.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class PhotoAlbumViewItemClickListener implements AdapterView.OnItemClickListener {
	final PhotoAlbumViewActivity activity;
	final List pictures;

	PhotoAlbumViewItemClickListener(PhotoAlbumViewActivity activity,
			List pictures) {
		this.activity = activity;
		this.pictures = pictures;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes pictures, so the grid must list them in the same order.
		PictureActivity_.intent(activity).withPosition(position)
				.withImages(pictures).start();
	}
}
