/*
 * Walks the app as a launcher starts it, from the logo screen through each screen it goes on to,
 * saving a numbered screenshot of each; on the guide screen it also pages through the remaining
 * pages and presses the button that leaves it.
 */
package zalnevia.mobile.child;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import zalnevia.mobile.child.ui.GuideActivity_;
import zalnevia.mobile.child.ui.LogoActivity;

/**
 * The start (README): the app as Android's launcher starts it, its application from the manifest, then LogoActivity;
 * each screen reached is written to target/screens/. Run with -Dtest=StartApp.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity screen = AppDriver.launch(LogoActivity.class);
        AppDriver.screenshot(screen, "1-logo");
        AppDriver.idle(2500);
        int shot = 2;
        // Repeats until follow gives null; shot keeps rising across screens and guide pages, so
        // the saved files sort in the order they were reached.
        while ((screen = AppDriver.follow()) != null) {
            AppDriver.idle(500);
            AppDriver.screenshot(screen, shot++ + "-" + screen.getClass().getSimpleName());
            if (screen instanceof GuideActivity_) {
                ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
                // Page 0 is already on show when the guide screen is captured, so paging starts at
                // 1 and names pages from one: page index 1 is saved as guide-page-2.
                for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                    pager.setCurrentItem(page, false);
                    AppDriver.idle(500);
                    AppDriver.screenshot(screen, shot++ + "-guide-page-" + (page + 1));
                }
                AppDriver.shown(pager, R.id.bt).performClick();
            }
        }
    }
}
