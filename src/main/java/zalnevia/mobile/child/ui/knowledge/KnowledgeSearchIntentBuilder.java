/*
 * Builds the intent that opens KnowledgeSearchActivity_, with the SearchBean stored under
 * "searchBean", the key that activity's readExtras looks for. startForResult uses the support
 * fragment first, then the plain fragment, then the base builder's own start.
 */
package zalnevia.mobile.child.ui.knowledge;

import android.app.Fragment;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

import zalnevia.mobile.child.model.SearchBean;

public class KnowledgeSearchIntentBuilder extends ActivityIntentBuilder<KnowledgeSearchIntentBuilder> {

	private Fragment fragment;
	private android.support.v4.app.Fragment supportFragment;

	public KnowledgeSearchIntentBuilder(Context context) {
		super(context, KnowledgeSearchActivity_.class);
	}

	public KnowledgeSearchIntentBuilder searchBean(SearchBean searchBean) {
		return super.extra("searchBean", searchBean);
	}

	@Override
	public void startForResult(int requestCode) {
		if (supportFragment != null) {
			supportFragment.startActivityForResult(intent, requestCode);
		} else if (fragment != null){
			fragment.startActivityForResult(intent, requestCode);
		} else {
			super.startForResult(requestCode);
		}
	}

}
