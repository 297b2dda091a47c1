/*
 * Routes taps on the photo grid. The adapter's add slot opens the album screen with a new album
 * for the fragment's class code. Any other cell opens the picture viewer over the photos list at
 * the tapped position.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import zalnevia.mobile.child.adapter.PhotoGridAdapter;
import zalnevia.mobile.child.model.PhotoAlbum;

class PhotoItemClickListener implements
		AdapterView.OnItemClickListener {
	final HsMainFragment fragment;
	final List photos;
	PhotoItemClickListener(HsMainFragment fragment, List photos) {
		this.fragment = fragment;
		this.photos = photos;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The add position is read from the adapter on every click, so it follows the adapter's
		// current contents rather than a cached value.
		int addPosition=((PhotoGridAdapter) fragment.photoGrid
				.getAdapter()).getAddPosition();
		if (position ==addPosition) {
			PhotoAlbum photoAlbum = new PhotoAlbum(fragment.classCode);
			PhotoAlbumActivity_.createBuilder(fragment.getActivity()).withPhotoAlbum(photoAlbum)
			.start();
		} else {
			 PictureActivity_.intent(fragment.getActivity())
				 	.withImages(photos).withPosition(position)
	                .start();
		}
	}
}
