/*
 * Concrete fragment that assigns app and portraitLoader and registers the child receiver in
 * onCreate, inflates menu_new when the parent supplies no view, and once the view exists binds the
 * three views by id, attaches the list click listener and runs initMenuList. It registers itself
 * with the notifier active during onCreate, which is its own, so notifyViewChanged in
 * onViewCreated reaches onViewChanged. findViewById searches only rootView and returns null after
 * onDestroyView.
 */
package zalnevia.mobile.child.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.MainThreadBitmapDispatcher;

public final class MenuFragment_ extends MenuFragment implements HasViews, OnViewChangedListener {
  private View rootView;
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  private void initInjections(Bundle savedInstanceState) {
    // onCreate has already swapped in this fragment's own notifier, so the listener lands there.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    app = MApplication_.getInstance();
    portraitLoader = MainThreadBitmapDispatcher.create(getActivity());
    registerChildReceiver();
  }

  public static MenuFragmentBuilder builder() {
    return new MenuFragmentBuilder();
  }

  @Override
  public View findViewById(int id) {
    // Returns null whenever no view exists, before creation or after onDestroyView.
    return (rootView == null)?null:rootView.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    initInjections(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.menu_new, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    // Cleared before the parent call, so lookups after teardown return null.
    rootView = null;
    super.onDestroyView();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    userPortraitView = ((ImageView) hasViews.findViewById(R.id.userPortrait));
    menuList = ((ListView) hasViews.findViewById(R.id.menu_lv));
    userNameView = ((TextView) hasViews.findViewById(R.id.userName));
    // The click listener is attached only when the list view was found.
    if (menuList!= null) {
      menuList.setOnItemClickListener(new MenuItemClickListener(this));
    }
    // Runs on each view creation, so the list is rebuilt from the menu map current at that time.
    initMenuList();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewNotifier.notifyViewChanged(this);
  }

}
