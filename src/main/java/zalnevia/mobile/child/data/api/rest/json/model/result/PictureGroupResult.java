package zalnevia.mobile.child.data.api.rest.json.model.result;

import zalnevia.mobile.child.model.PhotoAlbum;
import zalnevia.mobile.child.model.rest.RestBaseResult;

/**
 * Concrete result type for Jackson: items are PhotoAlbum (相册).
 */
public class PictureGroupResult extends RestBaseResult<PhotoAlbum> {
	private static final long serialVersionUID = 1L;
}
