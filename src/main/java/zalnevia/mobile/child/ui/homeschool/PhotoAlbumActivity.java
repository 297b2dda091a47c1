/*
 * Shows a list of photo albums. After the views are bound, the activity shows the progress bar and
 * asks albumService to load, using the album passed in through the intent, with a
 * PhotoAlbumCallback bound to this activity. showAlbums hides the progress bar and shows either
 * the empty-record text or an adapter-backed list with a row click listener.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.adapter.PhotoAlbumAdapter;
import zalnevia.mobile.child.data.PhotoAlbumLoader;
import zalnevia.mobile.child.model.PhotoAlbum;
import zalnevia.mobile.child.ui.BaseActivity;

/**
 * 相册界面
 */
@EActivity(R.layout.hs_photo_album)
public class PhotoAlbumActivity extends BaseActivity {

	@SuppressWarnings("unused")
	private static final String logTag = PhotoAlbumActivity.class
			.getSimpleName();

	@ViewById(R.id.photo_album_list)
	ListView albumList;

	@ViewById(R.id.photo_album_progress)
	ProgressBar loadingBar;

	@ViewById(R.id.photo_album_not)
	TextView emptyText;

	@Bean
	PhotoAlbumLoader albumService;

	@Extra
	PhotoAlbum album;

	/**
	 * Needs album to be read from the extras already, since it is passed straight to the loader.
	 */
	@AfterViews
	void setupAlbumView() {
		setTitleText("相册");
		loadingBar.setVisibility(View.VISIBLE);
		albumService.loadAlbum(album, new PhotoAlbumCallback(this));
	}

	/**
	 * 显示相册
	 * 
	 * @param albums
	 *            相册列表
	 */
	void showAlbums(List<PhotoAlbum> albums) {
		loadingBar.setVisibility(View.GONE);
		// A null or empty list shows the empty text and leaves the list view without an adapter.
		if (albums == null || albums.size() <= 0) {
			// 显示空记录
			emptyText.setVisibility(View.VISIBLE);
			return;
		}
		emptyText.setVisibility(View.GONE);
		albumList.setAdapter(new PhotoAlbumAdapter(this, albums));
		albumList
				.setOnItemClickListener(new PhotoAlbumItemClickListener(this));
	}
}
