/*
 * Completes GuideFragment at runtime: onCreate installs this fragment's own notifier while init
 * registers it, reads the "position" argument and sets app. onCreateView keeps the inflated view
 * as rootView, and onViewCreated fires the notifier so that onViewChanged binds the hint image and
 * background and applies the page style. findViewById searches only rootView.
 */
package zalnevia.mobile.child.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import zalnevia.mobile.child.R;

public final class GuideFragment_ extends GuideFragment
    implements HasViews, OnViewChangedListener
{

    public GuideFragment_()
    {
        notifier = new OnViewChangedNotifier();
    }

    private void init(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
        app = MApplication_.getInstance();
    }

    public static GuideFragmentBuilder newBuilder()
    {
        return new GuideFragmentBuilder();
    }

    private void readArguments()
    {
        Bundle bundle = getArguments();
        if(bundle != null)
        {
            if(bundle.containsKey("position"))
                position = bundle.getInt("position");
        }
    }

    @Override
    public View findViewById(int i)
    {
        if(rootView == null)
            return null;
        else
            return rootView.findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // The notifier swap must surround init so that registerOnViewChangedListener attaches to
        // this fragment's notifier; the previous one is restored for any other fragment being
        // created.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The guide_fragment layout is inflated only when the base class returns no view;
        // attachToRoot is false because the fragment manager adds the view to the container.
        if(view == null)
            view = inflater.inflate(R.layout.guide_fragment, container, false);
        rootView = view;
        return view;
    }

    @Override
    public void onDestroyView()
    {
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        hintImage = (ImageView)hasViews.findViewById(R.id.bt);
        backgroundView = hasViews.findViewById(R.id.rl);
        // A missing bt id leaves hintImage null, so the click listener is skipped, but
        // applyPageStyle still runs.
        if(hintImage != null)
            hintImage.setOnClickListener(new GuideFragmentClickListener(this));
        applyPageStyle();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        notifier.notifyViewChanged(this);
    }

    private View rootView;
    private final OnViewChangedNotifier notifier;
}
