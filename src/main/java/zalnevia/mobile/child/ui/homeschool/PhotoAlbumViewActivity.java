/*
 * Shows the pictures of one PhotoAlbum in a grid. After the views are bound, setupViews titles the
 * screen with the album's year-month, sizes the columns and asks the injected PhotoAlbumLoader for
 * the pictures. The loader answers through a PhotoAlbumViewCallback, which reaches showPictures
 * via the static callShowPictures. The progress bar stays visible until that answer arrives; then
 * either the grid or the empty text is shown.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.adapter.GalleryAdapter;
import zalnevia.mobile.child.data.PhotoAlbumLoader;
import zalnevia.mobile.child.model.PhotoAlbum;
import zalnevia.mobile.child.model.Picture;
import zalnevia.mobile.child.ui.BaseActivity;
import zalnevia.mobile.child.ui.MApplication;
import zalnevia.mobile.child.util.CommonUtils;
import zalnevia.mobile.child.util.DensityUtils;

@EActivity(R.layout.hs_photo_album_view)
public class PhotoAlbumViewActivity extends BaseActivity {

	@ViewById
	GridView photoGrid;
	@ViewById
	ProgressBar progressBar;
	@ViewById
	TextView emptyText;
	
	@Bean
	PhotoAlbumLoader albumService;
	@Extra
	PhotoAlbum album;
	@App
	MApplication app;
	
	private GalleryAdapter adapter;
	/**
	 * Computed once in setupViews and passed to both the grid and the adapter, so cell sizes match
	 * the grid's columns.
	 */
	private int columnWidth;

	@AfterViews
	void setupViews() {
		// album comes from the intent extra and must be non-null before this runs.
		setTitleText(album.getYearMonth() + "照片");

		columnWidth = DensityUtils.calcColumnWidth(this, 2, 3);
		photoGrid.setColumnWidth(columnWidth);
		
		loadPictures(album);
	}

	private void showPictures(List<Picture> pictures) {
		if (pictures != null && pictures.size() != 0) {
			// The same filtered list feeds both the adapter and the click listener, so a clicked
			// position indexes the item that was drawn.
			List images = CommonUtils.filterImagesWithGroup(pictures);
			adapter = new GalleryAdapter(this, images, columnWidth);
			photoGrid.setAdapter(adapter);
			progressBar.setVisibility(View.GONE);
			emptyText.setVisibility(View.GONE);
			
			photoGrid.setOnItemClickListener(new PhotoAlbumViewItemClickListener(this, images));
		} else {
			emptyText.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}
	}

	private void loadPictures(PhotoAlbum album) {
		// The callback holds this activity and calls back through callShowPictures, since showPictures
		// is private.
		albumService.loadPictures(album, new PhotoAlbumViewCallback(this));
	}

	// entry point for the loader callback, which cannot reach the private showPictures
	static void callShowPictures(PhotoAlbumViewActivity activity, List list) {
		activity.showPictures(list);
	}
}
