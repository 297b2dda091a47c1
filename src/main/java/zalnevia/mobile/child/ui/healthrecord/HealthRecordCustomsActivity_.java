/*
 * Wires the habit entry screen at runtime. onCreate injects the application and a
 * HealthRecordManager, then sets the layout. Every setContentView overload fires the notifier,
 * which calls onViewChanged. onViewChanged looks up the view fields, attaches the click listener
 * and then runs setupViews. The options menu is inflated here, and item ids are routed to
 * showConfirmDialog and openHistory.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.MainThreadHealthRecordManager;
import zalnevia.mobile.child.ui.MApplication_;
import zalnevia.mobile.child.view.AutoLineFeedLayout;
import zalnevia.mobile.child.view.AutoRadioGroup;

public final class HealthRecordCustomsActivity_ extends HealthRecordCustomsActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    /**
     * Returns a new builder around the given context; openHistory in the other screen's class
     * starts activities the same way.
     */
    public static HealthRecordCustomsIntentBuilder intentBuilder(Context context) {
        return new HealthRecordCustomsIntentBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced, so it can be restored after
        // super.onCreate. Meanwhile the listener registered in injectDependencies lands in this
        // instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored; the override below notifies, so view fields stay
        // null until this call completes.
        setContentView(R.layout.health_record_customs);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MApplication_.getInstance();
        // The HealthRecordManager field receives the instance made by
        // MainThreadHealthRecordManager.create for this activity.
        healthRecordService = MainThreadHealthRecordManager.create(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the super call, so onViewChanged and setupViews run once
        // per content change.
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
        // Inflated before delegating so the base class sees the save and view items already in the
        // menu.
        getSupportMenuInflater().inflate(R.menu.health_save_view, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base class gets first chance; only if it declines are the save and view ids
        // dispatched. Any other id returns false so the system keeps handling it.
        boolean handled = true;
        if (!super.onOptionsItemSelected(item)) {
            int itemId = item.getItemId();
            if (itemId == R.id.hr_menu_save) {
                showConfirmDialog();
            } else if (itemId == R.id.hr_menu_view) {
                openHistory();
            } else {
                handled = false;
            }
        }
        return handled;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById can return null when the layout lacks an id; only the checkbox is
        // null-checked before a listener is attached.
        likeSportsLayout = ((AutoLineFeedLayout) hasViews.findViewById(R.id.hr_cus_like_sports));
        likeSportsNoBox = ((CheckBox) hasViews.findViewById(R.id.hr_cus_like_sports_no));
        angryGroup = ((AutoRadioGroup) hasViews.findViewById(R.id.hr_cus_angry));
        sleepTimeGroup = ((AutoRadioGroup) hasViews.findViewById(R.id.hr_cus_sleep_time));
        bedtimeBrushGroup = ((AutoRadioGroup) hasViews.findViewById(R.id.hr_cus_bedtime_brush));
        independenceSleepGroup = ((AutoRadioGroup) hasViews.findViewById(R.id.hr_cus_independence_sleep));
        electronicProductGroup = ((AutoRadioGroup) hasViews.findViewById(R.id.hr_cus_electronic_product));
        eatGroup = ((AutoRadioGroup) hasViews.findViewById(R.id.hr_cus_eat));
        footHobbyLayout = ((AutoLineFeedLayout) hasViews.findViewById(R.id.hr_cus_foot_hobby));
        dinnerTimeGroup = ((AutoRadioGroup) hasViews.findViewById(R.id.hr_cus_dinner_time));
        if (likeSportsNoBox != null) {
            likeSportsNoBox.setOnClickListener(new HealthRecordCustomsClickListener(this));
        }
        // Called last so every field above is assigned before setupViews reads them.
        setupViews();
    }
}
