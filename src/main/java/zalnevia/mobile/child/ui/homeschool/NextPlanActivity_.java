/*
 * Subclass that connects NextPlanActivity to the annotation framework. It reads the Intent extras
 * into the parent's fields, binds the pager views once the layout is set, calls the parent's init,
 * and routes menu and key events. The order in onCreate is fixed. First this instance's notifier
 * is installed, so that registering the listener lands on it. Then the extras are read, the parent
 * onCreate runs and the previous notifier is restored. Only then is the layout set, which triggers
 * onViewChanged and therefore init.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.ui.MApplication_;

@SuppressWarnings({"deprecation","unchecked"})
public final class NextPlanActivity_
    extends NextPlanActivity
    implements HasViews, OnViewChangedListener
{

    // Keys read from the Intent's extras; each field is overwritten only when its key is present,
    // so a missing newNutr stays false.
    public final static String KG_CODE_EXTRA = "kgCode";
    public final static String NEW_NUTR_EXTRA = "newNutr";
    public final static String GRADE_CODE_EXTRA = "gradeCode";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.next_plan);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MApplication_.getInstance();
        readExtras();
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // A replacement Intent updates the extra fields, but init does not run again, so pages
        // that are already built keep the old codes.
        readExtras();
    }

    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(NEW_NUTR_EXTRA)) {
                newNutr = extras_.getBoolean(NEW_NUTR_EXTRA);
            }
            if (extras_.containsKey(GRADE_CODE_EXTRA)) {
                gradeCode = extras_.getString(GRADE_CODE_EXTRA);
            }
            if (extras_.containsKey(KG_CODE_EXTRA)) {
                kgCode = extras_.getString(KG_CODE_EXTRA);
            }
        }
    }

    public static NextPlanActivityIntentBuilder intent(Fragment fragment) {
        return new NextPlanActivityIntentBuilder(fragment);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies the listener, so the views get bound and init runs
        // whichever variant is used, and again on each later call.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        pagerTabStrip = ((PagerTabStrip) hasViews.findViewById(R.id.pager_tab));
        viewPager = ((ViewPager) hasViews.findViewById(R.id.pager));
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The parent class gets the first chance at the item; the calendar id is checked only when
        // the parent does not consume it.
        if (super.onOptionsItemSelected(menuItem)) {
            return true;
        }
        switch (menuItem.getItemId()) {
            case R.id.calendar:
                showCalendar();
                return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Below API level 5, the back key is turned into onBackPressed here, on its first
                // press only (repeat count 0); the event still goes on to super either way.
                if (SdkVersionHelper.getSdkInt()< 5
                        && event.getRepeatCount() == 0) {
                    onBackPressed();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
