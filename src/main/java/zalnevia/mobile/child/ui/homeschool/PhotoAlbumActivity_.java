/*
 * Wires PhotoAlbumActivity into the AndroidAnnotations runtime. onCreate creates the album loader
 * and reads the album extra before the base onCreate, then sets the layout. Setting the layout
 * triggers onViewChanged, which binds the three views and starts loading through setupAlbumView.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.BackgroundPhotoAlbumLoader;
import zalnevia.mobile.child.model.PhotoAlbum;

public final class PhotoAlbumActivity_ extends PhotoAlbumActivity implements
		HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	/**
	 * Listeners registered during init_ go to this activity's own notifier, and the previous
	 * notifier is restored afterwards. The layout is set last so that loading starts only after
	 * albumService and album are ready.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.hs_photo_album);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		albumService = BackgroundPhotoAlbumLoader.create(this);
		readExtras();
	}

	public static PhotoAlbumIntentBuilder createBuilder(Context context) {
		return new PhotoAlbumIntentBuilder(context);
	}

	/**
	 * The extra is stored under "photoAlbum", not under the field name, and it is read as a
	 * Serializable. A missing key leaves album unchanged.
	 */
	private void readExtras() {
		Bundle extras_ = this.getIntent().getExtras();
		if (extras_ != null) {
			if (extras_.containsKey("photoAlbum")) {
				album = (PhotoAlbum) extras_.getSerializable("photoAlbum");
			}
		}
	}

	/**
	 * Binds the views before calling setupAlbumView, because that method uses loadingBar at once.
	 */
	@Override
	public void onViewChanged(HasViews hasViews) {
		emptyText = ((TextView) hasViews.findViewById(R.id.photo_album_not));
		loadingBar = ((ProgressBar) hasViews
				.findViewById(R.id.photo_album_progress));
		albumList = ((ListView) hasViews.findViewById(R.id.photo_album_list));
		setupAlbumView();
	}

	/**
	 * Each overload notifies after the content is set, so the view fields are rebound to the new
	 * views and loading starts again.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	/**
	 * A replacement intent re-reads the album extra.
	 */
	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		readExtras();
	}
}
