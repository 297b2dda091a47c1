/*
 * Builds the intent that opens PublicMsgActivity_ with childCode and classCode extras and starts
 * it from a support fragment, so a result request returns to that fragment.
 */
package zalnevia.mobile.child.ui.homeschool;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class PublicMsgIntentBuilder extends
		ActivityIntentBuilder<PublicMsgIntentBuilder> {
	private android.app.Fragment fragment;
	private android.support.v4.app.Fragment supportFragment;

	/**
	 * The fragment must be non-null, since its host activity supplies the intent's context.
	 */
	public PublicMsgIntentBuilder(android.support.v4.app.Fragment fragment) {
		super(fragment.getActivity(), PublicMsgActivity_.class);
		this.supportFragment = fragment;
	}

	public PublicMsgIntentBuilder withChildCode(String childCode) {
		return super.extra("childCode", childCode);
	}

	public PublicMsgIntentBuilder withClassCode(String classCode) {
		return super.extra("classCode", classCode);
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
