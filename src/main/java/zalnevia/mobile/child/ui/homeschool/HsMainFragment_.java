/*
 * Setup happens in a fixed order. onCreate injects the fields and registers the receiver,
 * onCreateView provides the hs_main layout, and onViewCreated fires the notifier, whose
 * onViewChanged binds every view and tile listener before calling init. The background loaders are
 * overridden to queue tasks on BackgroundExecutor, and the display methods to post runnables on a
 * main-looper handler. Those tasks and runnables come back through the static callSuper methods to
 * run the base bodies.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.AppPreferences;
import zalnevia.mobile.child.data.ChildRepositoryImpl;
import zalnevia.mobile.child.data.MainThreadBitmapDispatcher;
import zalnevia.mobile.child.ui.MApplication_;

/**
 * Subclass that wires the beans, preferences, views, tile clicks and thread switching for
 * HsMainFragment.
 */
@SuppressWarnings("unchecked")
public final class HsMainFragment_
    extends HsMainFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * The inflated root view. It is null before onCreateView and after onDestroyView, and
     * findViewById returns null during those times.
     */
    private View contentView_;
    /**
     * Owned by this fragment; onCreate installs it briefly so that the listener registration in
     * init_ is recorded on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so runnables posted from background tasks run on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier for the duration of injection, then restores the
        // previous one so an enclosing owner's notifier stays in place.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so every injected field is set before the base
        // lifecycle code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MApplication_.getInstance();
        // Built on the host activity, so the counters are read from the main screen's preference file.
        prefs = new AppPreferences(getActivity());
        dataService = ChildRepositoryImpl.create(getActivity());
        portraitLoader = MainThreadBitmapDispatcher.create(getActivity());
        // The AfterInject step runs last, once every injected field is set. It registers on the
        // host activity, which is attached by onCreate; the base onDestroy unregisters it.
        registerReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base returns no view unless it is overridden, so hs_main is inflated here; container
        // supplies the layout params without attaching the view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.hs_main, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after the view exists, which triggers onViewChanged to bind the fields and
        // then run init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id) {
        // Guards lookups made before the view is created or after it is destroyed.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, so later lookups return null instead of views from the torn-down
        // layout.
        contentView_ = null;
        super.onDestroyView();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All view fields are reassigned each time the view is recreated; an id missing from the
        // layout leaves its field null.
        portraitView = ((ImageView) hasViews.findViewById(R.id.hs_portrait));
        childNameView = ((TextView) hasViews.findViewById(R.id.hs_child_name));
        childStateView = ((TextView) hasViews.findViewById(R.id.hs_child_state));
        noticeBadge = ((TextView) hasViews.findViewById(R.id.hs_notice_badge));
        workBadge = ((TextView) hasViews.findViewById(R.id.hs_work_badge));
        nutrBadge = ((TextView) hasViews.findViewById(R.id.hs_nutr_badge));
        diaryBadge = ((TextView) hasViews.findViewById(R.id.hs_diary_badge));
        abilityBadge = ((TextView) hasViews.findViewById(R.id.hs_ability_badge));
        messageBadge = ((TextView) hasViews.findViewById(R.id.hs_message_badge));
        photoGrid = ((GridView) hasViews.findViewById(R.id.hs_photo_grid));
        {
            // A listener is attached only when the view exists, so a layout without this id simply
            // has no handler.
            View view = hasViews.findViewById(R.id.hs_notice);
            if (view!= null) {
                view.setOnClickListener(new HsMainNoticeClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.hs_calendar);
            if (view!= null) {
                view.setOnClickListener(new HsMainCalendarClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.hs_ability);
            if (view!= null) {
                view.setOnClickListener(new HsMainAbilityClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.hs_contact);
            if (view!= null) {
                view.setOnClickListener(new HsMainContactClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.hs_portrait);
            if (view!= null) {
                view.setOnClickListener(new HsMainPortraitClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.hs_life_diary);
            if (view!= null) {
                view.setOnClickListener(new HsMainFragmentLifeDiaryClick(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.hs_next_plan);
            if (view!= null) {
                view.setOnClickListener(new HsMainFragmentNextPlanClick(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.hs_order_drug);
            if (view!= null) {
                view.setOnClickListener(new HsMainFragmentOrderDrugClick(this));
            }
        }
        // Must come last because refreshChild writes to the views bound above.
        init();
    }

    @Override
    public void uploadPortrait(Bitmap portrait) {
        // Queued with no delay; the task returns through callSuperUploadPortrait, so the base body
        // runs on a worker thread.
        BackgroundExecutor.execute(new HsMainUploadPortraitTask(this, "", 0, "", portrait));
    }

    @Override
    public void loadPhotos(String classCode) {
        BackgroundExecutor.execute(new HsMainLoadPhotosTask(this, "", 0, "", classCode));
    }

    @Override
    public void loadWorks(String childCode) {
        BackgroundExecutor.execute(new HsMainLoadWorksTask(this, "", 0, "", childCode));
    }

    @Override
    public void showMessage(String message) {
        // Callable from background tasks; the runnable returns through callSuperShowMessage on the
        // UI thread.
        handler_.post(new HsMainStringRunnable(this, message));
    }

    @Override
    public void showPhotos(List pictures) {
        // The raw List matches the erasure of List<Picture>; the class-level suppression covers
        // this unchecked pass-through.
        handler_.post(new HsMainListRunnable(this, pictures));
    }

    @Override
    public void showState(boolean checkedIn) {
        handler_.post(new HsMainStateRunnable(this, checkedIn));
    }

    // entry points for the posted runnables and the background tasks
    static void callSuperUploadPortrait(HsMainFragment_ fragment, Bitmap portrait) {
        // Static and package-visible so the task and runnable classes can reach the private
        // wrappers below.
        fragment.superUploadPortrait(portrait);
    }

    static void callSuperShowMessage(HsMainFragment_ fragment, String message) {
        fragment.superShowMessage(message);
    }

    static void callSuperShowPhotos(HsMainFragment_ fragment, List pictures) {
        fragment.superShowPhotos(pictures);
    }

    static void callSuperShowState(HsMainFragment_ fragment, boolean checkedIn) {
        fragment.superShowState(checkedIn);
    }

    static void callSuperLoadPhotos(HsMainFragment_ fragment, String classCode) {
        fragment.superLoadPhotos(classCode);
    }

    static void callSuperLoadWorks(HsMainFragment_ fragment, String childCode) {
        fragment.superLoadWorks(childCode);
    }

    private void superUploadPortrait(Bitmap portrait) {
        // The super call skips this class's override, which would otherwise queue a new task
        // instead of running the upload.
        super.uploadPortrait(portrait);
    }

    private void superShowMessage(String message) {
        super.showMessage(message);
    }

    private void superShowPhotos(List pictures) {
        // The super call skips the posting override, so the photos are actually shown instead of
        // being posted again.
        super.showPhotos(pictures);
    }

    private void superShowState(boolean checkedIn) {
        super.showState(checkedIn);
    }

    private void superLoadPhotos(String classCode) {
        // The super call skips the queuing override, so the fetch runs on the current worker
        // thread.
        super.loadPhotos(classCode);
    }

    private void superLoadWorks(String childCode) {
        super.loadWorks(childCode);
    }

}
