/*
 * Opens PhotoAlbumViewActivity_ for the tapped album entry.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import zalnevia.mobile.child.adapter.PhotoAlbumAdapter;
import zalnevia.mobile.child.model.PhotoAlbum;

class PhotoAlbumItemClickListener implements AdapterView.OnItemClickListener {
	final PhotoAlbumActivity activity;

	PhotoAlbumItemClickListener(PhotoAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PhotoAlbumAdapter adapter = (PhotoAlbumAdapter) activity.albumList.getAdapter();
		List<PhotoAlbum> items = adapter.getItems();
		// The adapter's own item list is indexed, so position must match its order.
		PhotoAlbum pa = items.get(position);
		// The entry gets the class code of the parent album before launch; this changes the
		// adapter's item in place.
		pa.setClassCode(activity.album.getClassCode());

		PhotoAlbumViewActivity_.intent(activity).withPhotoAlbum(pa).start();
	}
}
