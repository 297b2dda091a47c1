/*
 * Generated runtime subclass that gives HealthRecordInfoViewActivity its layout, dependencies and
 * view bindings. onCreate registers the activity with its own notifier, fills app,
 * recordRepository and portraitLoader in init_, and then sets the content view. Each
 * setContentView overload notifies the listener, and onViewChanged binds the six views, attaches
 * the click listener to the month view and calls setupViews, which starts the fetch for the
 * current month.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.MainThreadBitmapDispatcher;
import zalnevia.mobile.child.data.MainThreadHealthRecordManager;
import zalnevia.mobile.child.ui.MApplication_;

public final class HealthRecordInfoViewActivity_
    extends HealthRecordInfoViewActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Returns a new intent builder, which callers finish with start().
     */
    public static HealthRecordInfoViewIntentBuilder create(Context context) {
        return new HealthRecordInfoViewIntentBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ attach to this activity's notifier. The
        // previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content here binds the views and runs setupViews before onCreate returns.
        setContentView(R.layout.health_record_info_view);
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
        // Each overload notifies after the content is set, so resetting the content binds the
        // views again and repeats the initial fetch.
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
        bmiView = ((TextView) hasViews.findViewById(R.id.hr_info_bmi_view));
        portrait = ((ImageView) hasViews.findViewById(R.id.hr_info_portrait_view));
        weightView = ((TextView) hasViews.findViewById(R.id.hr_info_weight_view));
        setTimeView = ((TextView) hasViews.findViewById(R.id.hr_info_set_time_view));
        timeView = ((TextView) hasViews.findViewById(R.id.hr_info_time_view));
        heightView = ((TextView) hasViews.findViewById(R.id.hr_info_height_view));
        // The click listener is attached only when the layout contains the month view.
        if (setTimeView!= null) {
            setTimeView.setOnClickListener(new HealthRecordInfoViewClickListener(this));
        }
        // setupViews runs after binding because it writes the portrait and starts the fetch.
        setupViews();
    }

}
