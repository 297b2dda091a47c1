package zalnevia.mobile.child.data.api.rest.json.model.result;

import zalnevia.mobile.child.model.LifeDiary;
import zalnevia.mobile.child.model.rest.RestBaseResult;

/**
 * Concrete result type for Jackson: items are LifeDiary (生活日记).
 */
public class LifeDiaryResult extends RestBaseResult<LifeDiary> {
	private static final long serialVersionUID = 1L;
}
