package zalnevia.mobile.child.data.remote.rest.json.response.types;

import zalnevia.mobile.child.model.rest.RestBaseResult;
import zalnevia.mobile.child.model.HealthRecordInfoHistory;

/**
 * Response wrapper that gives Jackson the concrete item type HealthRecordInfoHistory for queryEhrDocList.
 */
public class RestHistoryResult extends RestBaseResult<HealthRecordInfoHistory> {
	private static final long serialVersionUID = 1L;

	public RestHistoryResult() {
		super();
	}
}
