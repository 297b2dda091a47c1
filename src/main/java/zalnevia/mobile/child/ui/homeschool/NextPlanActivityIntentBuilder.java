/*
 * Builds the Intent that opens NextPlanActivity_, using the given support fragment's activity as
 * the context. It carries grade and kindergarten codes as extras and starts the activity for a
 * result through that fragment.
 */
package zalnevia.mobile.child.ui.homeschool;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class NextPlanActivityIntentBuilder extends ActivityIntentBuilder<NextPlanActivityIntentBuilder> {
    private android.app.Fragment frameworkFragment;
    private android.support.v4.app.Fragment supportFragment;

    public NextPlanActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
        super(fragment.getActivity(), zalnevia.mobile.child.ui.homeschool.NextPlanActivity_.class);
        this.supportFragment = fragment;
    }

    /**
     * Stored under the extra key "gradeCode"; the started activity has to read that exact key.
     */
    public NextPlanActivityIntentBuilder withGradeCode(String gradeCode) {
        return super.extra("gradeCode", gradeCode);
    }

    /**
     * Stored under the extra key "kgCode", alongside any grade code already set on the same
     * Intent.
     */
    public NextPlanActivityIntentBuilder withKgCode(String kgCode) {
        return super.extra("kgCode", kgCode);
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
