package zalnevia.mobile.child.data.rest.api.model.result.types;

import zalnevia.mobile.child.model.KnowledgeCategory;
import zalnevia.mobile.child.model.rest.RestBaseResult;

/**
 * Concrete response type for the hot-word and category queries, so that Jackson reads items as
 * KnowledgeCategory.
 */
public class CategoryResponse extends RestBaseResult<KnowledgeCategory> {

	private static final long serialVersionUID = 1L;

	public CategoryResponse() {
		super();
	}
}
