/*
 * Subclass of SettingFragment that injects its dependencies, binds its views and moves two
 * operations onto the right threads. onCreate sets the preferences, application and repository
 * while this fragment's notifier is active, so the listener registration lands on that notifier.
 * Once the view exists, onViewChanged finds the checkboxes and text views, attaches their
 * listeners and calls initViews. clearCacheInBackground runs the superclass body as a background
 * task and showClearDone posts it to the main looper, each reaching the superclass through the
 * static entry points.
 */
package zalnevia.mobile.child.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.AppPreferences;
import zalnevia.mobile.child.data.ChildRepositoryImpl;

public final class SettingFragment_
    extends SettingFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    // Entry points that let the posted runnable and the background task reach the superclass implementations.
    static void callSuperShowClearDone(SettingFragment_ fragment) {
        fragment.superShowClearDone();
    }

    static void callSuperClearCacheInBackground(SettingFragment_ fragment) {
        fragment.superClearCacheInBackground();
    }

    /**
     * Searches only the inflated content view; before onCreateView or after onDestroyView it
     * returns null, so onViewChanged null-checks each view it binds.
     */
    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this fragment's notifier during init_ makes registerOnViewChangedListener
        // attach to it; the previous notifier is restored afterwards so other components keep
        // their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout returned by the superclass is kept; set_fragment is inflated only when the
        // superclass returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.set_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the reference makes findViewById return null once the view is gone.
        contentView_ = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewChanged is triggered only after the superclass has handled the view, so the view
        // fields are bound once the views exist.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void clearCacheInBackground() {
        BackgroundExecutor.execute(new ClearCacheTask(this, "", 0, ""));
    }

    @Override
    public void showClearDone() {
        handler_.post(new ClearDoneRunnable(this));
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new AppPreferences(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MApplication_.getInstance();
        userRepository = ChildRepositoryImpl.create(getActivity());
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        vibrateCheckBox = ((CheckBox) hasViews.findViewById(R.id.vibrate));
        versionView = ((TextView) hasViews.findViewById(R.id.version_name));
        soundCheckBox = ((CheckBox) hasViews.findViewById(R.id.sound));
        companyView = ((TextView) hasViews.findViewById(R.id.copy_right));
        notifyCheckBox = ((CheckBox) hasViews.findViewById(R.id.push));
        View view_clear_cache = hasViews.findViewById(R.id.clear_cache);
        if (view_clear_cache!= null) {
            view_clear_cache.setOnClickListener(new SettingClearCacheListener(this));
        }
        if (soundCheckBox!= null) {
            soundCheckBox.setOnCheckedChangeListener(new SoundCheckedListener(this));
        }
        if (notifyCheckBox!= null) {
            notifyCheckBox.setOnCheckedChangeListener(new NotifyCheckedListener(this));
        }
        if (vibrateCheckBox!= null) {
            vibrateCheckBox.setOnCheckedChangeListener(new VibrateCheckedListener(this));
        }
        // initViews runs last, after every field and listener above has been bound.
        initViews();
    }

    private void superShowClearDone() {
        super.showClearDone();
    }

    private void superClearCacheInBackground() {
        super.clearCacheInBackground();
    }

}
