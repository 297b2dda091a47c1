package zalnevia.mobile.child.data.api.rest.json.model.result;

import zalnevia.mobile.child.model.rest.RestBaseResult;

/**
 * Concrete result type for Jackson: items are String (服药截止时间).
 */
public class OrderDrugTimeResult extends RestBaseResult<String> {
	private static final long serialVersionUID = 1L;
}
