package zalnevia.mobile.child.data.remote.rest.json.response.types;

import zalnevia.mobile.child.model.rest.RestBaseResult;
import zalnevia.mobile.child.model.rest.ChHaBcEstimate;

/**
 * Response wrapper that gives Jackson the concrete item type ChHaBcEstimate for queryBcEstimate.
 */
public class RestBcEstimateResult extends RestBaseResult<ChHaBcEstimate> {
	private static final long serialVersionUID = 1L;

	public RestBcEstimateResult() {
		super();
	}
}
