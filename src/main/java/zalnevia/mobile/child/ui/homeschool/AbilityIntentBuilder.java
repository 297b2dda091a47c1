/*
 * Builds the intent that opens AbilityActivity_ with a child code and starts it from a support
 * fragment, so a result request returns to that fragment.
 */
package zalnevia.mobile.child.ui.homeschool;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class AbilityIntentBuilder extends
		ActivityIntentBuilder<AbilityIntentBuilder> {
	private android.app.Fragment fragment;
	private android.support.v4.app.Fragment supportFragment;

	/**
	 * The fragment must be non-null; its host activity supplies the intent's context.
	 */
	public AbilityIntentBuilder(android.support.v4.app.Fragment fragment) {
		super(fragment.getActivity(), AbilityActivity_.class);
		this.supportFragment = fragment;
	}

	public AbilityIntentBuilder withChildCode(String childCode) {
		return super.extra("childCode", childCode);
	}

	@Override
	public void startForResult(int requestCode) {
		if (supportFragment != null) {
			supportFragment.startActivityForResult(intent, requestCode);
		} else if (fragment != null) {
			fragment.startActivityForResult(intent, requestCode);
		} else {
			super.startForResult(requestCode);
		}
	}
}
