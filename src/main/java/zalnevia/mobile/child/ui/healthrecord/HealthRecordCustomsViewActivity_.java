/*
 * Subclass of HealthRecordCustomsViewActivity that performs its setup. It injects the application
 * and a MainThreadHealthRecordManager into the parent's fields, sets the
 * health_record_customs_view layout, binds the parent's TextView fields and routes the date menu
 * item. onCreate briefly installs this instance's OnViewChangedNotifier, so the listener
 * registered in init_ attaches to it. Every setContentView then notifies that notifier, which
 * calls onViewChanged to look up the views and run setupViews. The options menu comes from
 * health_date, and its date item goes to onDatePickClicked.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.MainThreadHealthRecordManager;
import zalnevia.mobile.child.ui.MApplication_;

public final class HealthRecordCustomsViewActivity_
    extends HealthRecordCustomsViewActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Private to this instance; it only reaches onViewChanged because onCreate makes it the
     * current notifier while init_ registers the listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static HealthRecordCustomsViewIntentBuilder intentBuilder(Context context) {
        return new HealthRecordCustomsViewIntentBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's and restored after
        // super.onCreate, so registrations made in init_ land here and not on another activity's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so app and healthRecordService are already set when the
        // parent's creation logic runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the previous notifier is restored; the override below still notifies this
        // instance's notifier, which triggers onViewChanged.
        setContentView(R.layout.health_record_customs_view);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MApplication_.getInstance();
        healthRecordService = MainThreadHealthRecordManager.create(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // The parent gets the first chance; only items it leaves unhandled reach the switch.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.hr_menu_date:
                onDatePickClicked();
                return true;
            default:
                // Returning false lets the system keep handling items this class does not know.
                return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        com.actionbarsherlock.view.MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.health_date, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        bedtimeBrushView = ((TextView) hasViews.findViewById(R.id.hr_cus_bedtime_brush_view));
        dinnerTimeView = ((TextView) hasViews.findViewById(R.id.hr_cus_dinner_time_view));
        sleepTimeView = ((TextView) hasViews.findViewById(R.id.hr_cus_sleep_time_view));
        likeSportsView = ((TextView) hasViews.findViewById(R.id.hr_cus_like_sports_view));
        electronicProductView = ((TextView) hasViews.findViewById(R.id.hr_cus_electronic_product_view));
        eatView = ((TextView) hasViews.findViewById(R.id.hr_cus_eat_view));
        independenceSleepView = ((TextView) hasViews.findViewById(R.id.hr_cus_independence_sleep_view));
        angryView = ((TextView) hasViews.findViewById(R.id.hr_cus_angry_view));
        footHobbyView = ((TextView) hasViews.findViewById(R.id.hr_cus_foot_hobby_view));
        // Called only after all nine fields are looked up, so setupViews can use them; an id
        // missing from the layout leaves its field null.
        setupViews();
    }

}
