package zalnevia.mobile.child.data.api.rest.json.model.result;

import zalnevia.mobile.child.model.NewVersion;
import zalnevia.mobile.child.model.rest.RestBaseResult;

/**
 * Concrete result type for Jackson: items are NewVersion (版本).
 */
public class NewVersionResult extends RestBaseResult<NewVersion> {
	private static final long serialVersionUID = 1L;
}
