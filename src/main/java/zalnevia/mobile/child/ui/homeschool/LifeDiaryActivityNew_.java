/*
 * Concrete diary pager activity. onCreate registers this object for view changes, reads the
 * childCode extra and then sets the layout. Setting the layout calls onViewChanged, which binds
 * the pager and tab strip and then runs init. A later setIntent re-reads the extra but does not
 * run init again. The menu adds the calendar item, whose selection calls showCalendar.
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

/**
 * Subclass that wires the extra, views, menu and lifecycle for LifeDiaryActivityNew.
 */
public final class LifeDiaryActivityNew_
    extends LifeDiaryActivityNew
    implements HasViews, OnViewChangedListener
{

    /**
     * The intent key that readExtras reads; if it is absent, childCode stays unset and init falls
     * back to the first user's child.
     */
    public final static String CHILD_CODE_EXTRA = "childCode";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // During init_ and super.onCreate this activity's notifier is the current one, so
        // listeners registered then attach to it; the previous notifier is put back afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after onCreate, so the extras and app are ready before
        // onViewChanged triggers init.
        setContentView(R.layout.life_diary_pager);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MApplication_.getInstance();
        readExtras();
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Only childCode is refreshed; pages built earlier keep the code they were created with.
        readExtras();
    }

    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(CHILD_CODE_EXTRA)) {
                childCode = extras_.getString(CHILD_CODE_EXTRA);
            }
        }
    }

    public static LifeDiaryActivityNewIntentBuilder intent(Fragment fragment) {
        return new LifeDiaryActivityNewIntentBuilder(fragment);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView forms notify, so the views are bound and init runs whichever
        // form is used.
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
        // init runs last because it uses both the views bound just above.
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The base class gets first claim on the item; only R.id.calendar is handled here, and any
        // other item returns false.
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
                // Below SDK level 5, a first, non-repeated back press calls onBackPressed;
                // super.onKeyDown still runs for every key.
                if (SdkVersionHelper.getSdkInt()< 5
                        && event.getRepeatCount() == 0) {
                    onBackPressed();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
