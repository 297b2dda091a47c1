/*
 * Full-screen, portrait-only guide made of four GuideFragment pages at positions 1 to 4. They are
 * placed in a ViewPager through GuideAdapter, with a CirclePageIndicator bound to the pager. Each
 * fragment chooses its background from its position.
 */
package zalnevia.mobile.child.ui;

import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.actionbarsherlock.app.SherlockFragment;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.adapter.GuideAdapter;

@EActivity(R.layout.guide)
public class GuideActivity extends BaseFragmentActivity {

    @ViewById
    ViewPager viewPager;
    @ViewById
    CirclePageIndicator pageIndicator;

    @AfterViews
    void setupPages() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        List<SherlockFragment> fragments = new ArrayList<SherlockFragment>();
        fragments.add(GuideFragment_.newBuilder().withPosition(1).createFragment());
        fragments.add(GuideFragment_.newBuilder().withPosition(2).createFragment());
        fragments.add(GuideFragment_.newBuilder().withPosition(3).createFragment());
        fragments.add(GuideFragment_.newBuilder().withPosition(4).createFragment());

        GuideAdapter adapter = new GuideAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Binds the indicator after the adapter is set, so it can read the pager's pages.
        pageIndicator.setViewPager(viewPager);
    }
}
