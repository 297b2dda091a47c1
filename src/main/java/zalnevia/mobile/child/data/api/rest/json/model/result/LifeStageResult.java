package zalnevia.mobile.child.data.api.rest.json.model.result;

import zalnevia.mobile.child.model.rest.ChHsLifediaryStage;
import zalnevia.mobile.child.model.rest.RestBaseResult;

/**
 * Concrete result type for Jackson: items are ChHsLifediaryStage (阶段评价).
 */
public class LifeStageResult extends RestBaseResult<ChHsLifediaryStage> {
	private static final long serialVersionUID = 1L;
}
