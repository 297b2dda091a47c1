/*
 * Subclass that connects NextPlanFragment to the annotation framework. It reads the date and codes
 * from the fragment arguments, supplies the application and a ChildRepositoryImpl data service,
 * inflates the layout, binds the three views and then calls the parent's init. Its overrides of
 * bindDay and showPlaceholder post work to a main-looper handler, and loadDay hands a
 * NextPlanFragmentTask to BackgroundExecutor. The static callSuper methods give package code a way
 * to reach the parent's bodies of these methods.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.jess.ui.TwoWayGridView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.ChildRepositoryImpl;
import zalnevia.mobile.child.model.NutrDay;
import zalnevia.mobile.child.ui.MApplication_;
import zalnevia.mobile.child.view.ListViewForScroll;

@SuppressWarnings("unchecked")
public final class NextPlanFragment_
    extends NextPlanFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Argument keys read from getArguments; a missing key leaves that field null.
     */
    public final static String GRADE_CODE_ARG = "gradeCode";
    public final static String DATE_ARG = "date";
    public final static String KG_CODE_ARG = "kgCode";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments_();
        app = MApplication_.getInstance();
        // Set up in onCreate, after the fragment is attached, so getActivity is available for the
        // repository.
        dataService = ChildRepositoryImpl.create(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When the parent supplies no view, the layout is inflated without attaching it to the
        // container, leaving attachment to the pager.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.nutr_fragment_new, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id) {
        // Lookups return null before the view exists or after onDestroyView, instead of reaching a
        // destroyed view.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static NextPlanFragmentBuilder builder() {
        return new NextPlanFragmentBuilder();
    }

    private void readArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(GRADE_CODE_ARG)) {
                gradeCode = args_.getString(GRADE_CODE_ARG);
            }
            if (args_.containsKey(DATE_ARG)) {
                date = args_.getString(DATE_ARG);
            }
            if (args_.containsKey(KG_CODE_ARG)) {
                kgCode = args_.getString(KG_CODE_ARG);
            }
        }
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        feedbackGrid = ((TwoWayGridView) hasViews.findViewById(R.id.feedback_gv));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.progDialog));
        mealList = ((ListViewForScroll) hasViews.findViewById(R.id.meal_lv));
        init();
    }

    @Override
    public void bindDay(final NutrDay nutrDay) {
        // Posting to the main looper lets loadDay call bindDay from its background thread; the
        // binding happens later, in posting order.
        handler_.post(new NextPlanFragmentDayRunnable(this, nutrDay));
    }

    @Override
    public void showPlaceholder() {
        handler_.post(new NextPlanFragmentRunnable(this));
    }

    @Override
    public void loadDay() {
        // The fetch itself stays in the parent's loadDay, which callSuperLoadDay exposes; this
        // override only schedules the work on BackgroundExecutor.
        BackgroundExecutor.execute(new NextPlanFragmentTask(this, "", 0, ""));
    }

    static void callSuperShowPlaceholder(NextPlanFragment_ fragment) {
        fragment.superShowPlaceholder();
    }

    static void callSuperBindDay(NextPlanFragment_ fragment, NutrDay day) {
        fragment.superBindDay(day);
    }

    static void callSuperLoadDay(NextPlanFragment_ fragment) {
        fragment.superLoadDay();
    }

    private void superBindDay(NutrDay nutrDay) {
        super.bindDay(nutrDay);
    }

    private void superShowPlaceholder() {
        super.showPlaceholder();
    }

    private void superLoadDay() {
        super.loadDay();
    }

}
