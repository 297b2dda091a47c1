package zalnevia.mobile.child.data.api.rest.json.model.result;

import zalnevia.mobile.child.model.UserInfo;
import zalnevia.mobile.child.model.rest.RestBaseResult;

/**
 * Concrete result type for Jackson: items are UserInfo (登录用户).
 */
public class UserLoginResult extends RestBaseResult<UserInfo> {
	private static final long serialVersionUID = 1L;
}
