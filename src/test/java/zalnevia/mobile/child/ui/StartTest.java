/*
 * Checks the launch path on the app's first run and on a later one. The logo screen hands over to
 * the guide; the guide's last page stores the app's version code and opens the logged-out main
 * screen. A second launch from the logo must skip the guide and go straight to the main screen.
 */
package zalnevia.mobile.child.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;

import zalnevia.mobile.child.AppDriver;
import zalnevia.mobile.child.AppTestRunner;
import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.MenuItem;

@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void firstRunGoesThroughTheGuideAndASecondStartStraightToTheMainScreen() {
        AppDriver.launch(LogoActivity.class);
        // The logo screen waits before moving on, so the test idles 2.5 s before following the
        // started activity.
        AppDriver.idle(2500);
        Activity guide = AppDriver.follow();
        assertTrue(guide instanceof GuideActivity_);

        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        // The guide has four pages, and its button is shown only on the last page, which the test
        // jumps to without animation.
        assertNull(AppDriver.shown(pager, R.id.bt));
        pager.setCurrentItem(3, false);
        AppDriver.idle(500);
        AppDriver.shown(pager, R.id.bt).performClick();

        // The stored version code is what lets the next launch skip the guide.
        int versionCode = MApplication_.getInstance().getVersionCode();
        assertEquals(versionCode, guide.getSharedPreferences("version__SharedManager", Context.MODE_PRIVATE)
                .getInt("versionCode", 0));
        assertTrue(guide.isFinishing());

        MainActivity_ main = (MainActivity_) AppDriver.follow();
        // Logged out, the main screen opens on the first menu entry, with three entries in a fixed
        // order.
        assertEquals("知识库", main.getSupportActionBar().getTitle());
        ListAdapter menu = ((ListView) main.findViewById(R.id.menu_lv)).getAdapter();
        assertEquals(3, menu.getCount());
        String[] names = { "知识库", "登录", "设置" };
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((MenuItem) menu.getItem(i)).getMenuItemName());
        }

        // Same wait as on the first run; this time the next activity must be the main screen.
        AppDriver.launch(LogoActivity.class);
        AppDriver.idle(2500);
        assertTrue(AppDriver.follow() instanceof MainActivity_);
    }
}
