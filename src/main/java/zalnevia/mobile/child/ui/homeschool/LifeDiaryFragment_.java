/*
 * Concrete diary page. onCreate reads the childCode and date arguments and builds the data
 * service. onCreateView inflates the layout when the base returns none, and onViewCreated sends
 * the view change that binds the views, attaches the play click and runs init. loadDiary queues a
 * background task, and showDiary and showEmpty post runnables to a main-looper handler; the static
 * callSuper hooks lead those back to the base methods. findViewById answers only while a view
 * exists.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.ChildRepositoryImpl;
import zalnevia.mobile.child.model.LifeDiary;

/**
 * Subclass that wires arguments, views, the play click and the thread switching for
 * LifeDiaryFragment.
 */
public final class LifeDiaryFragment_
    extends LifeDiaryFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * The argument keys that readArguments_ reads; LifeDiaryActivityNew fills them through
     * builder().withChildCode() and withDate().
     */
    public final static String CHILD_CODE_ARG = "childCode";
    public final static String DATE_ARG = "date";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // During init_ and super.onCreate this fragment's notifier is the current one; the
        // previous notifier is put back afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments_();
        // getActivity() is already set by onCreate, so the service is built for the hosting
        // activity.
        dataService = ChildRepositoryImpl.create(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base onCreateView returns null by default, so the layout is inflated here; false
        // leaves attaching the view to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.life_diary_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sent every time a view is created, so a page whose view is destroyed and then rebuilt
        // binds again and loads the diary again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id) {
        // Null before onCreateView and after onDestroyView, when no content view is held.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that lookups during and after teardown return null instead of
        // stale views.
        contentView_ = null;
        super.onDestroyView();
    }

    public static LifeDiaryFragmentBuilder builder() {
        return new LifeDiaryFragmentBuilder();
    }

    private void readArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(CHILD_CODE_ARG)) {
                childCode = args_.getString(CHILD_CODE_ARG);
            }
            if (args_.containsKey(DATE_ARG)) {
                date = args_.getString(DATE_ARG);
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        loadingBar = ((ProgressBar) hasViews.findViewById(R.id.life_diary_loading));
        emptyText = ((TextView) hasViews.findViewById(R.id.life_diary_empty));
        diaryContent = hasViews.findViewById(R.id.life_diary_content);
        itemsText = ((TextView) hasViews.findViewById(R.id.life_diary_items));
        noteText = ((TextView) hasViews.findViewById(R.id.life_diary_note));
        voiceRow = hasViews.findViewById(R.id.life_diary_voice);
        playButton = ((ImageView) hasViews.findViewById(R.id.life_diary_play));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.life_diary_progress));
        if (playButton!= null) {
            // The click goes through the listener to onPlayClick; with no play button in the
            // layout, no listener is set.
            playButton.setOnClickListener(new LifeDiaryFragmentClickListener(this));
        }
        // init runs after all bindings because showDiary and showEmpty use these views.
        init();
    }

    @Override
    public void loadDiary(String date) {
        // Returns at once; the fetch happens when the executor runs the task, with zero delay.
        BackgroundExecutor.execute(new LifeDiaryFragmentTask(this, "", 0, "", date));
    }

    @Override
    public void showDiary(LifeDiary diary) {
        // Only queues the UI update; the base showDiary runs later on the main thread.
        handler_.post(new LifeDiaryFragmentDiaryRunnable(this, diary));
    }

    @Override
    public void showEmpty() {
        handler_.post(new LifeDiaryFragmentRunnable(this));
    }

    // entry points for the background task and the UI runnables
    static void callSuperShowEmpty(LifeDiaryFragment_ fragment) {
        fragment.superShowEmpty();
    }

    static void callSuperLoadDiary(LifeDiaryFragment_ fragment, String date) {
        fragment.superLoadDiary(date);
    }

    static void callSuperShowDiary(LifeDiaryFragment_ fragment, LifeDiary diary) {
        fragment.superShowDiary(diary);
    }

    private void superShowEmpty() {
        super.showEmpty();
    }

    private void superLoadDiary(String date) {
        super.loadDiary(date);
    }

    private void superShowDiary(LifeDiary diary) {
        super.showDiary(diary);
    }

}
