/*
 * Collects date, gradeCode and kgCode into the base builder's argument Bundle and creates a
 * NextPlanFragment_ that carries them; build returns the same fragment as newFragment.
 */
package zalnevia.mobile.child.ui.homeschool;

import org.androidannotations.api.builder.FragmentBuilder;

public class NextPlanFragmentBuilder extends FragmentBuilder {

    public NextPlanFragmentBuilder() {
    }

    public NextPlanFragment newFragment() {
        NextPlanFragment_ fragment = new NextPlanFragment_();
        fragment.setArguments(this.args);
        return fragment;
    }

    public NextPlanFragmentBuilder withDate(String date) {
        // The keys "date", "gradeCode" and "kgCode" must match the keys the fragment reads back;
        // all values must be set before newFragment is called.
        this.args.putString("date", date);
        return this;
    }

    public NextPlanFragmentBuilder withGradeCode(String gradeCode) {
        this.args.putString("gradeCode", gradeCode);
        return this;
    }

    public NextPlanFragmentBuilder withKgCode(String kgCode) {
        this.args.putString("kgCode", kgCode);
        return this;
    }

    @Override
    public Object build() {
        return this.newFragment();
    }
}
