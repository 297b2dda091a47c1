package zalnevia.mobile.child.data.rest.api.model.result.types;

import zalnevia.mobile.child.model.SearchBean;
import zalnevia.mobile.child.model.rest.RestBaseResult;

/**
 * Concrete response type for the knowledge item queries, so that Jackson reads items as SearchBean.
 */
public class SearchResponse extends RestBaseResult<SearchBean> {

	private static final long serialVersionUID = 1L;

	public SearchResponse() {
		super();
	}
}
