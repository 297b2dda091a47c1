/*
 * Album list adapter that shows each album's cover, picture count and year-month. A row's views
 * are cached in an AlbumViewHolder kept as the view tag. Each bind asks PhotoLoader for the
 * album's first picture at 100 by 100, with an AlbumLoadCallback bound to that row's cover view.
 */
package zalnevia.mobile.child.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.PhotoAlbum;
import zalnevia.mobile.child.util.ImageUtil;
import zalnevia.mobile.child.util.PhotoLoader;

public class PhotoAlbumAdapter extends BaseListAdapter<PhotoAlbum> {

	protected static final String TAG = PhotoAlbumAdapter.class
			.getSimpleName();
	private LayoutInflater inflater;

	public PhotoAlbumAdapter(Context context, List<PhotoAlbum> items) {
		super(context, items);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder holder = null;
		// A recycled view carries the holder set when it was inflated. Only new views get the
		// loading placeholder, so a recycled cover shows its previous image until the load reports
		// back.
		if (convertView != null) {
			holder = (AlbumViewHolder) convertView.getTag();
		} else {
			holder = new AlbumViewHolder(this);
			convertView = inflater.inflate(R.layout.hs_photo_album_item, null);

			holder.cover = (ImageView) convertView
					.findViewById(R.id.hs_photo_album_view);
			holder.cover.setImageBitmap(ImageUtil.getPlaceholder(getContext()));
			holder.countView = (TextView) convertView
					.findViewById(R.id.hs_photo_album_sum);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.hs_photo_album_date);

			convertView.setTag(holder);
		}

		PhotoAlbum album = getItems().get(position);

		ImageView iv = holder.cover;

		// Each album needs at least one picture, because get(0) throws on an empty list.
		PhotoLoader.loadPhoto(ImageUtil.getImagePath(album
				.getClassPictureLst().get(0)), 100, 100, new AlbumLoadCallback(this,iv));
		holder.countView.setText(""+album.getCount());
		holder.dateView.setText(album.getYearMonth());

		return convertView;
	}


}
