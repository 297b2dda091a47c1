package zalnevia.mobile.child.data.api.rest.json.model.result;

import zalnevia.mobile.child.model.ChildStatus;
import zalnevia.mobile.child.model.rest.RestBaseResult;

/**
 * Concrete result type for Jackson: items are ChildStatus (幼儿状态).
 */
public class ChildStateResult extends RestBaseResult<ChildStatus> {
	private static final long serialVersionUID = 1L;
}
