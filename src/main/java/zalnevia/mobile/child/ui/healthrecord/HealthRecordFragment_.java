/*
 * Subclass of HealthRecordFragment that supplies its dependencies, layout and view bindings at
 * runtime. onCreate installs this instance's own notifier while init_ registers the fragment as a
 * view-change listener, fills app, portraitLoader and recordService, and registers the child
 * receiver. onCreateView keeps the root view, inflating health_record_main when the superclass
 * returns none. onViewCreated then fires the notifier, which calls onViewChanged to look up the
 * views, attach the four click listeners and call refresh(). findViewById searches the saved
 * root, so lookups only succeed between onCreateView and onDestroyView.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.os.Bundle;
import android.view.LayoutInflater;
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

/**
 * {@link HasViews} and {@link OnViewChangedListener} initial class for {@link HealthRecordFragment}.
 */
public final class HealthRecordFragment_ 
    extends HealthRecordFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root returned by onCreateView. It is null before the view exists and after onDestroyView,
     * and findViewById returns null in those periods.
     */
    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the static registerOnViewChangedListener call
        // in init_ attach to it. The previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // init_ runs before super.onCreate, so the dependency fields are already set when the
        // superclass's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes precedence, and the layout is inflated only when it
        // returns null. attachToRoot is false because the fragment framework adds the returned
        // view to the container itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.health_record_main, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The root is cleared before super.onDestroyView so findViewById stops resolving into the
        // destroyed hierarchy.
        rootView = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MApplication_.getInstance();
        portraitLoader = MainThreadBitmapDispatcher.create(getActivity());
        recordService = MainThreadHealthRecordManager.create(getActivity());
        // The receiver is registered during onCreate, before any view exists.
        registerChildReceiver();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        portraitView = ((ImageView) hasViews.findViewById(R.id.hr_main_portrait));
        allergicView = ((TextView) hasViews.findViewById(R.id.hr_history_allergic_view));
        childAgeView = ((TextView) hasViews.findViewById(R.id.hr_main_child_age));
        anamnesisView = ((TextView) hasViews.findViewById(R.id.hr_history_anamnesis_view));
        childNameView = ((TextView) hasViews.findViewById(R.id.hr_main_child_name));
        fhxView = ((TextView) hasViews.findViewById(R.id.hr_history_fhx_view));
        {
            View view = hasViews.findViewById(R.id.hr_main_customs);
            // Each listener is attached only if the layout contains that id, so a missing view is
            // skipped instead of failing.
            if (view!= null) {
                view.setOnClickListener(new CustomsClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.hr_main_info);
            if (view!= null) {
                view.setOnClickListener(new InfoClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.hr_main_estimates);
            if (view!= null) {
                view.setOnClickListener(new EstimatesClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.hr_main_history);
            if (view!= null) {
                view.setOnClickListener(new HistoryClickListener(this));
            }
        }
        // refresh runs last, after every view field and click listener has been bound.
        refresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier fires after super.onViewCreated, and onViewChanged reaches the finished
        // hierarchy through findViewById and the rootView set in onCreateView.
        viewChangedNotifier_.notifyViewChanged(this);
    }

}
