package zalnevia.mobile.child.data.api.rest.json.model.result;

import zalnevia.mobile.child.model.PublicMsg;
import zalnevia.mobile.child.model.rest.RestBaseResult;

/**
 * Concrete result type for Jackson: items are PublicMsg (公告).
 */
public class PublicMsgResult extends RestBaseResult<PublicMsg> {
	private static final long serialVersionUID = 1L;
}
