/*
 * Builds the intent that opens KnowledgeInfoActivity_, with a SearchBean stored under the extra
 * key "searchData". startForResult launches through the support fragment if one is set, else
 * through the plain fragment, else through the base builder. The result therefore goes back to
 * whichever of these started the activity.
 */
package zalnevia.mobile.child.ui.knowledge;

import android.app.Fragment;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

import zalnevia.mobile.child.model.SearchBean;

public class KnowledgeInfoIntentBuilder extends ActivityIntentBuilder<KnowledgeInfoIntentBuilder> {

	private Fragment fragment;
	private android.support.v4.app.Fragment supportFragment;

	public KnowledgeInfoIntentBuilder(Context context) {
		super(context, KnowledgeInfoActivity_.class);
	}

	public KnowledgeInfoIntentBuilder setSearchData(SearchBean searchData) {
		return super.extra("searchData", searchData);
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
