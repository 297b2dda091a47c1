/*
 * Loads a class's photo groups, or one month's pictures, from the child REST service and hands the
 * outcome to a CommonCall. Each fetch builds a new PhotoAlbum and either fills it with the
 * returned items or records a validation failure or RestClientException on it. In all of these
 * cases postCall then passes the album to the callback. The load methods only forward to the fetch
 * methods, which are marked to run in the background.
 */
package zalnevia.mobile.child.data;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.rest.RestService;
import org.springframework.web.client.RestClientException;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.PhotoAlbum;
import zalnevia.mobile.child.model.Picture;
import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.model.rest.RestBaseResult;
import zalnevia.mobile.child.ui.MApplication_;
import zalnevia.mobile.child.util.ValidationUtils;

@EBean
public class PhotoAlbumLoader extends BaseService {

	@RestService
	ChildRestApi restService;
	@AfterInject void init(){
		// Needs restService to be set already, which is why it runs after injection.
		configureRequestTimeout(restService.getRestTemplate());
		restService.putParam("android-version", MApplication_.getInstance().getVersionName());
	}

	public void loadAlbum(final PhotoAlbum album, CommonCall<PhotoAlbum> callback) {
		fetchAlbum(album, callback);
	}
	@Background
	void fetchAlbum(PhotoAlbum request, CommonCall<PhotoAlbum> callback){
		PhotoAlbum album = new PhotoAlbum();
		try {
			// Only the request's class code is read. The request album is left unchanged, and the
			// items go into the new album instead.
			RestBaseResult<PhotoAlbum> result = restService.queryPictureGroups(request.getClassCode());
			try {
				ValidationUtils.checkRestResult(result);
				album.setItems(result.getItems());
			} catch (SystemException e) {
				setBeanException(album, e);
			}
		} catch (RestClientException e) {
			reportNetworkTimeout(album, e);
		}

		postCall(album, callback);
	}

	public void loadPictures(PhotoAlbum album, CommonCall<PhotoAlbum> callback) {
		fetchPictures(album, callback);
	}
	@Background
	void fetchPictures(PhotoAlbum request, CommonCall<PhotoAlbum> callback){
		PhotoAlbum album = new PhotoAlbum();
		try {
			RestBaseResult<Picture> result = restService.queryPicturesByMonth(request.getClassCode(), request.getYearMonth());
			try {
				ValidationUtils.checkRestResult(result);
				album.setClassPictureLst(result.getItems());
			} catch (SystemException e) {
				setBeanException(album, e);
			}
		} catch (RestClientException e) {
			reportNetworkTimeout(album, e);
		}

		postCall(album, callback);
	}
}
