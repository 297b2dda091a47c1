package zalnevia.mobile.child.data.remote.rest.json.response.types;

import zalnevia.mobile.child.model.rest.RestBaseResult;

/**
 * Response wrapper that gives Jackson the concrete item type Object for the save calls (saveEhrDocList, saveLifeHabit, saveEhrDocBmi).
 */
public class RestEmptyResult extends RestBaseResult<Object> {
	private static final long serialVersionUID = 1L;

	public RestEmptyResult() {
		super();
	}
}
