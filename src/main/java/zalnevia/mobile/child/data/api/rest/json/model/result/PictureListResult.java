package zalnevia.mobile.child.data.api.rest.json.model.result;

import zalnevia.mobile.child.model.Picture;
import zalnevia.mobile.child.model.rest.RestBaseResult;

/**
 * Concrete result type for Jackson: items are Picture (照片).
 */
public class PictureListResult extends RestBaseResult<Picture> {
	private static final long serialVersionUID = 1L;
}
