/*
 * Builds the Intent that opens LifeDiaryActivityNew_, using the given support fragment's activity
 * as the context. It carries the child code as an extra and starts the activity for a result
 * through that fragment.
 */
package zalnevia.mobile.child.ui.homeschool;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class LifeDiaryActivityNewIntentBuilder extends ActivityIntentBuilder<LifeDiaryActivityNewIntentBuilder> {
    private android.app.Fragment frameworkFragment;
    private android.support.v4.app.Fragment supportFragment;

    public LifeDiaryActivityNewIntentBuilder(android.support.v4.app.Fragment fragment) {
        super(fragment.getActivity(), zalnevia.mobile.child.ui.homeschool.LifeDiaryActivityNew_.class);
        this.supportFragment = fragment;
    }

    /**
     * Stores the value under the extra key "childCode"; the started activity has to read that same
     * key.
     */
    public LifeDiaryActivityNewIntentBuilder withChildCode(String childCode) {
        return super.extra("childCode", childCode);
    }

    @Override
    public void startForResult(int requestCode) {
        if (this.supportFragment == null) {
            if (this.frameworkFragment == null) {
                super.startForResult(requestCode);
            } else {
                this.frameworkFragment.startActivityForResult(this.intent, requestCode);
            }
        } else {
            // Starting through the support fragment makes the result come back to that fragment's
            // onActivityResult.
            this.supportFragment.startActivityForResult(this.intent, requestCode);
        }
    }
}
