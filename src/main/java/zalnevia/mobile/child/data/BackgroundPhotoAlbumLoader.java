/*
 * Runs the photo-album fetches off the calling thread. The overridden fetch methods wrap each
 * request in a task and queue it on BackgroundExecutor. The task later calls back through the
 * static bridges into the superclass fetch, which makes the REST call and posts the result to the
 * callback.
 */
package zalnevia.mobile.child.data;

import android.content.Context;

import org.androidannotations.api.BackgroundExecutor;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.PhotoAlbum;

public final class BackgroundPhotoAlbumLoader extends PhotoAlbumLoader {

	private Context context;

	private BackgroundPhotoAlbumLoader(Context context) {
		this.context = context;
		setup();
	}

	public static BackgroundPhotoAlbumLoader create(Context context) {
		return new BackgroundPhotoAlbumLoader(context);
	}

	private void setup() {
		restService = new ChildRestApiImpl(context);
		// init() reads restService, so it must come after the assignment above.
		init();
	}

	@Override
	public void fetchAlbum(final PhotoAlbum album, final CommonCall<PhotoAlbum> callback){
		// An empty id and tag with zero delay queue the task to run as soon as the executor can
		// take it.
		BackgroundExecutor.execute(new PhotoAlbumLoadTask(this, "", 0, "", album, callback));
	}

	@Override
	public void fetchPictures(final PhotoAlbum album, final CommonCall<PhotoAlbum> callback){
		BackgroundExecutor.execute(new AlbumPicturesLoadTask(this, "", 0, "", album, callback));
	}

	// Lets the background tasks run the superclass implementation instead of rescheduling.
	static void callSuperFetchAlbum(BackgroundPhotoAlbumLoader loader, PhotoAlbum album, CommonCall call) {
		loader.superFetchAlbum(album, call);
	}

	static void callSuperFetchPictures(BackgroundPhotoAlbumLoader loader, PhotoAlbum album, CommonCall call) {
		loader.superFetchPictures(album, call);
	}

	private void superFetchAlbum(PhotoAlbum album, CommonCall call) {
		super.fetchAlbum(album, call);
	}

	private void superFetchPictures(PhotoAlbum album, CommonCall call) {
		super.fetchPictures(album, call);
	}

}
