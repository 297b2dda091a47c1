/*
 * Builds the intent that opens OrderDrugActivity_ with kgCode, childCode and childName extras and
 * starts it from a support fragment, so a result request returns to that fragment.
 */
package zalnevia.mobile.child.ui.homeschool;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class OrderDrugIntentBuilder extends
		ActivityIntentBuilder<OrderDrugIntentBuilder> {
	private android.app.Fragment fragment;
	private android.support.v4.app.Fragment supportFragment;

	/**
	 * The fragment must be non-null; its host activity is the intent's context.
	 */
	public OrderDrugIntentBuilder(android.support.v4.app.Fragment fragment) {
		super(fragment.getActivity(), OrderDrugActivity_.class);
		this.supportFragment = fragment;
	}

	/**
	 * Each with method sets one string extra and returns this builder, so calls can be chained
	 * before start.
	 */
	public OrderDrugIntentBuilder withKgCode(String kgCode) {
		return super.extra("kgCode", kgCode);
	}

	public OrderDrugIntentBuilder withChildCode(String childCode) {
		return super.extra("childCode", childCode);
	}

	public OrderDrugIntentBuilder withChildName(String childName) {
		return super.extra("childName", childName);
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
