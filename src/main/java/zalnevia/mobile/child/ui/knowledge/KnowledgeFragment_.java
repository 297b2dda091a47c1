/*
 * Subclass that wires KnowledgeFragment. onCreate creates the search presenter with this
 * fragment's notifier swapped in. onCreateView keeps the returned view so findViewById can search
 * inside it, and onViewCreated fires the view-change notification. contentView_ is cleared in
 * onDestroyView, after which findViewById returns null.
 */
package zalnevia.mobile.child.ui.knowledge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import zalnevia.mobile.child.data.KnowledgeService;

public final class KnowledgeFragment_
    extends KnowledgeFragment
    implements HasViews
{

    private View contentView_;
    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(notifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The stored view can be null when the parent skips building it on restore, and lookups
        // then return null as well.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity is called from onCreate, so the fragment is expected to be attached by this
        // point.
        bookService = KnowledgeService.create(getActivity());
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

}
