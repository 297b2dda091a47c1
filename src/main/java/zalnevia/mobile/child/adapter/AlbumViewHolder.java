/*
 * Per-row cache of an album row's cover, count and date views plus its owning adapter.
 * PhotoAlbumAdapter fills it when it inflates a row and stores it as the row's tag.
 */
package zalnevia.mobile.child.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumViewHolder {
	final PhotoAlbumAdapter adapter;
	ImageView cover;
	TextView countView;
	TextView dateView;
	
	AlbumViewHolder(PhotoAlbumAdapter adapter){
		this.adapter = adapter;
	}
}
