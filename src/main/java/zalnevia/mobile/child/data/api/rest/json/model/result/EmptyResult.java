package zalnevia.mobile.child.data.api.rest.json.model.result;

import zalnevia.mobile.child.model.rest.RestBaseResult;

/**
 * Concrete result type for Jackson: items are Object (无数据项).
 */
public class EmptyResult extends RestBaseResult<Object> {
	private static final long serialVersionUID = 1L;
}
