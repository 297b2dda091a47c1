package zalnevia.mobile.child.data.remote.rest.json.response.types;

import zalnevia.mobile.child.model.rest.RestBaseResult;
import zalnevia.mobile.child.model.HealthRecordCustoms;

/**
 * Response wrapper that gives Jackson the concrete item type HealthRecordCustoms for queryLifeHabit.
 */
public class RestLifeHabitResult extends RestBaseResult<HealthRecordCustoms> {
	private static final long serialVersionUID = 1L;

	public RestLifeHabitResult() {
		super();
	}
}
