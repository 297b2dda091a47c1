/*
 * Collects childCode and date into the base builder's argument Bundle and creates a
 * LifeDiaryFragment_ that carries them; build returns the same fragment as newFragment.
 */
package zalnevia.mobile.child.ui.homeschool;

import org.androidannotations.api.builder.FragmentBuilder;

public class LifeDiaryFragmentBuilder extends FragmentBuilder {

    public LifeDiaryFragmentBuilder() {
    }

    public LifeDiaryFragment newFragment() {
        LifeDiaryFragment_ fragment = new LifeDiaryFragment_();
        fragment.setArguments(this.args);
        return fragment;
    }

    public LifeDiaryFragmentBuilder withChildCode(String childCode) {
        // The keys "childCode" and "date" must match the keys the fragment reads back; all values
        // must be set before newFragment is called.
        this.args.putString("childCode", childCode);
        return this;
    }

    public LifeDiaryFragmentBuilder withDate(String date) {
        this.args.putString("date", date);
        return this;
    }

    @Override
    public Object build() {
        return this.newFragment();
    }
}
