/*
 * Pager adapter over a fixed list of fragments, where page N is the Nth fragment and the page
 * count is the list size.
 */
package zalnevia.mobile.child.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.List;

public class GuideAdapter extends FragmentPagerAdapter {
    private List<SherlockFragment> fragments;

    public GuideAdapter(FragmentManager fm, List<SherlockFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public SherlockFragment getFragment(int index) {
        return fragments.get(index);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The stored instance is returned rather than a new one, so getFragment and the pager
        // share the same fragment.
        return this.getFragment(position);
    }
}
