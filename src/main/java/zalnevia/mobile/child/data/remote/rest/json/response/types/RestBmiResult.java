package zalnevia.mobile.child.data.remote.rest.json.response.types;

import zalnevia.mobile.child.model.rest.RestBaseResult;
import zalnevia.mobile.child.model.HealthRecordInfo;

/**
 * Response wrapper that gives Jackson the concrete item type HealthRecordInfo for queryEhrDocBmi.
 */
public class RestBmiResult extends RestBaseResult<HealthRecordInfo> {
	private static final long serialVersionUID = 1L;

	public RestBmiResult() {
		super();
	}
}
