/*
 * Generated runtime subclass that gives HealthRecordInfoActivity its layout, dependencies, menu
 * and view bindings. onCreate registers the activity as a view-change listener and fills app,
 * recordRepository and portraitLoader in init_, then calls setContentView. Every setContentView
 * overload notifies the listener, and onViewChanged binds the fields, attaches the touch listeners
 * and finally calls setupViews. The options menu comes from health_save_view, and its two items
 * are routed to showSaveDialog and openViewActivity.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.MainThreadBitmapDispatcher;
import zalnevia.mobile.child.data.MainThreadHealthRecordManager;
import zalnevia.mobile.child.ui.MApplication_;

public final class HealthRecordInfoActivity_
    extends HealthRecordInfoActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Returns a new intent builder bound to the given context.
     */
    public static HealthRecordInfoActivityIntentBuilder create(Context context) {
        return new HealthRecordInfoActivityIntentBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init_'s registration go to this activity's own notifier. The previous
        // notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // setContentView runs after the notifier is restored, but it notifies this activity's
        // notifier directly. That means views are bound and setupViews runs inside onCreate.
        setContentView(R.layout.health_record_info);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MApplication_.getInstance();
        recordRepository = MainThreadHealthRecordManager.create(this);
        portraitLoader = MainThreadBitmapDispatcher.create(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content is set, so any way of setting content rebinds
        // the views and runs setupViews again.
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.health_save_view, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass gets the first chance to handle the item, and only unhandled ids reach
        // the switch.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.hr_menu_save:
                showSaveDialog();
                return true;
            case R.id.hr_menu_view:
                openViewActivity();
                return true;
        }
        // Unknown ids return false so that other handlers can process them.
        return false;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        portrait = ((ImageView) hasViews.findViewById(R.id.hr_info_portrait));
        heightInput = ((EditText) hasViews.findViewById(R.id.hr_info_height));
        weightInput = ((EditText) hasViews.findViewById(R.id.hr_info_weight));
        childName = ((TextView) hasViews.findViewById(R.id.hr_info_child_name));
        scrollView = ((ScrollView) hasViews.findViewById(R.id.hr_info_scr));
        bmiInput = ((EditText) hasViews.findViewById(R.id.hr_info_bmi));
        timeInput = ((EditText) hasViews.findViewById(R.id.hr_info_time));
        // Touch listeners are attached only when the layout contains the field.
        if (heightInput!= null) {
            heightInput.setOnTouchListener(new HeightTouchListener(this));
        }
        if (weightInput!= null) {
            weightInput.setOnTouchListener(new WeightTouchListener(this));
        }
        // setupViews runs last because it reads childName, portrait, timeInput and the three
        // number fields bound above.
        setupViews();
    }

}
