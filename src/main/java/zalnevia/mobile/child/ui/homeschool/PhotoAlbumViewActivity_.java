/*
 * Subclass that supplies PhotoAlbumViewActivity's injected members and views. init_ registers the
 * activity with this instance's notifier, fills app and albumService, and reads the album extra.
 * Setting the content view then fires notifyViewChanged, whose onViewChanged binds the grid, empty
 * text and progress bar by id and calls setupViews. setIntent rereads the extras.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.BackgroundPhotoAlbumLoader;
import zalnevia.mobile.child.model.PhotoAlbum;
import zalnevia.mobile.child.ui.MApplication_;

public final class PhotoAlbumViewActivity_ extends PhotoAlbumViewActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Returns a launch builder bound to the given context.
     */
    public static PhotoAlbumViewIntentBuilder intent(Context context) {
        return new PhotoAlbumViewIntentBuilder(context);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MApplication_.getInstance();
        albumService = BackgroundPhotoAlbumLoader.create(this);
        readExtras_();
    }

    private void readExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // The album is read only when the "photoAlbum" key is present, so a bundle without it
            // leaves any earlier value in place.
            if (extras_.containsKey("photoAlbum")) {
                album = ((PhotoAlbum) extras_.getSerializable("photoAlbum"));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap brackets init_ and super.onCreate, so the registration in init_ goes
        // to this activity's notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, so setupViews runs only after init_ has
        // filled album and albumService.
        setContentView(R.layout.hs_photo_album_view);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The view ids differ from the field names, so these lookups tie each field to its id in
        // the layout.
        photoGrid = ((GridView) hasViews.findViewById(R.id.class_gv));
        emptyText = ((TextView) hasViews.findViewById(R.id.no_pic));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.gv_flag));
        setupViews();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readExtras_();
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

}
