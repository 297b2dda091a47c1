/*
 * Background executor task that fetches the pictures of one album by calling
 * BackgroundPhotoAlbumLoader.callSuperFetchPictures with the loader, album and callback given at
 * construction; id, delay and serial go to BackgroundExecutor.Task.
 */
package zalnevia.mobile.child.data;

import org.androidannotations.api.BackgroundExecutor;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.PhotoAlbum;

@SuppressWarnings("rawtypes")
class AlbumPicturesLoadTask extends BackgroundExecutor.Task {

    final BackgroundPhotoAlbumLoader service;

    final PhotoAlbum album;

    final CommonCall callback;


    AlbumPicturesLoadTask(BackgroundPhotoAlbumLoader service, String id, int delay, String serial, PhotoAlbum album, CommonCall callback) {
        super(id, delay, serial);
        this.service = service;
        this.album = album;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void execute() {
        try {
            BackgroundPhotoAlbumLoader.callSuperFetchPictures(service, album, callback);
        } catch (Throwable t) {
            // Any throwable goes to the default uncaught-exception handler, so a failure on the
            // executor thread is reported and not silently dropped.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }
}
