package zalnevia.mobile.child.data.api.rest.json.model.result;

import zalnevia.mobile.child.model.MorningCheck;
import zalnevia.mobile.child.model.rest.RestBaseResult;

/**
 * Concrete result type for Jackson: items are MorningCheck (早检/考勤).
 */
public class ChildCheckResult extends RestBaseResult<MorningCheck> {
	private static final long serialVersionUID = 1L;
}
