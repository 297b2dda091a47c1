/*
 * Subclass of HealthRecordEstimatesActivity that injects its application and health record
 * manager, sets the health_record_estimates layout, binds the view fields, wires the two click
 * handlers and then starts loading the report. onCreate installs this instance's
 * OnViewChangedNotifier while init_ registers the listener, then restores the previous notifier.
 * Any later setContentView call notifies it, which reruns onViewChanged.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.MainThreadHealthRecordManager;
import zalnevia.mobile.child.ui.MApplication_;

public final class HealthRecordEstimatesActivity_
    extends HealthRecordEstimatesActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static HealthRecordEstimatesIntentBuilder intentBuilder(Context context) {
        return new HealthRecordEstimatesIntentBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged through the setContentView override below, which starts the first
        // report request.
        setContentView(R.layout.health_record_estimates);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MApplication_.getInstance();
        // Set before super.onCreate, so healthService is usable during the parent's own creation.
        healthService = MainThreadHealthRecordManager.create(this);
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
    public void onViewChanged(HasViews hasViews) {
        bmiView = ((TextView) hasViews.findViewById(R.id.hr_est_bmi_text));
        healthView = ((TextView) hasViews.findViewById(R.id.hr_est_health_text));
        abilityListView = ((LinearLayout) hasViews.findViewById(R.id.hr_est_synthesize_ability_list));
        abilityTextListView = ((LinearLayout) hasViews.findViewById(R.id.hr_est_synthesize_ability_text_list));
        titleTimeView = ((TextView) hasViews.findViewById(R.id.hr_est_title_time));
        bmiDiagramView = ((ImageView) hasViews.findViewById(R.id.hr_est_bmi_diagram));
        // Listeners are attached only to views the layout actually contains; a missing id leaves
        // the field null and without a handler.
        if (bmiDiagramView != null) {
            bmiDiagramView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The click passes the diagram view itself, so openImage can read the estimate
                    // from its tag.
                    HealthRecordEstimatesActivity_.this.openImage(view);
                }

            });
        }
        if (titleTimeView != null) {
            titleTimeView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HealthRecordEstimatesActivity_.this.showDatePicker();
                }

            });
        }
        // Runs last, after every field and listener is in place; each setContentView call
        // therefore starts another report request.
        loadReport();
    }

}
