package zalnevia.mobile.child.data.api.rest.json.model.result;

import zalnevia.mobile.child.model.NutrDay;
import zalnevia.mobile.child.model.rest.RestBaseResult;

/**
 * Concrete result type for Jackson: items are NutrDay (营养计划).
 */
public class NutritionDayResult extends RestBaseResult<NutrDay> {
	private static final long serialVersionUID = 1L;
}
