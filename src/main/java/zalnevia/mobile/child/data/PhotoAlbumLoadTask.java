/*
 * Carries one album request and its callback onto the BackgroundExecutor thread. There, execute()
 * runs the owner's superclass fetch through its static bridge.
 */
package zalnevia.mobile.child.data;

import org.androidannotations.api.BackgroundExecutor;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.PhotoAlbum;

class PhotoAlbumLoadTask extends BackgroundExecutor.Task {
	final PhotoAlbum album;
	final CommonCall<PhotoAlbum> callback;
	final BackgroundPhotoAlbumLoader owner;
	PhotoAlbumLoadTask(BackgroundPhotoAlbumLoader owner, String id, int delayMillis, String tag, PhotoAlbum album, CommonCall<PhotoAlbum> callback){
		super(id, delayMillis, tag);
		this.owner = owner;
		this.album = album;
		this.callback = callback;
	}
	@Override
	public void execute() {
		try {
			BackgroundPhotoAlbumLoader.callSuperFetchAlbum(owner, album, callback);
		} catch (Throwable e) {
			// Any Throwable, Errors included, is passed to the process-wide default handler, so
			// failures are reported rather than lost inside the task.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}
}
