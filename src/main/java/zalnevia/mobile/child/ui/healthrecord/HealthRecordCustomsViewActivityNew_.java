/*
 * Wires the month viewer at runtime. onCreate injects the application and a HealthRecordManager
 * and sets the layout. Any setContentView call notifies onViewChanged, which binds the flipper and
 * runs setupFlipper. The options menu is inflated with the date item, which is routed to
 * onDateMenuClicked.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.MainThreadHealthRecordManager;
import zalnevia.mobile.child.ui.MApplication_;

public final class HealthRecordCustomsViewActivityNew_ extends HealthRecordCustomsViewActivityNew
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the registration in injectDependencies reaches it,
        // then restores the previous one after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged and therefore setupFlipper, so the flipper and
        // the first months load here.
        setContentView(R.layout.health_record_customs_view_new);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MApplication_.getInstance();
        healthRecordService = MainThreadHealthRecordManager.create(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the super call, so setupFlipper runs once per content
        // change.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.health_date, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base class gets first chance; only the date id is handled here, and any other id
        // returns false.
        boolean handled = true;
        if (!super.onOptionsItemSelected(item)) {
            if (item.getItemId() == R.id.hr_menu_date) {
                onDateMenuClicked();
            } else {
                handled = false;
            }
        }
        return handled;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Assigned before setupFlipper, which adds pages to the flipper and so needs it to be
        // non-null.
        flipper = ((ViewFlipper) hasViews.findViewById(R.id.hr_cus_view_flipper));
        setupFlipper();
    }
}
