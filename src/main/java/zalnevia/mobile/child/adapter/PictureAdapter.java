/*
 * Pager over images where each page is a ZoomImageView from PhotoLoader, given the full image URL
 * and the shared image loader. loadPhoto separately fetches the full image at a position, passing
 * the caller's callback to PhotoLoader wrapped in a ForwardingCallback with this adapter.
 */
package zalnevia.mobile.child.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.Image;
import zalnevia.mobile.child.model.Photo;
import zalnevia.mobile.child.util.ImageUtil;
import zalnevia.mobile.child.util.PhotoLoader;
import zalnevia.mobile.child.view.ZoomImageView;

public class PictureAdapter extends BasePagerAdapter<Image> {
    protected static final String TAG = PictureAdapter.class.getSimpleName();

    public PictureAdapter(List<Image> items, Context context) {
        super(context, items);
    }

    @Override
    public View createView(ViewGroup container, int position) {
        ZoomImageView view = PhotoLoader.createImageView(getContext());
        view.setImageUrl(ImageUtil.getImageUrl(getItems().get(position)), PhotoLoader.getImageLoader());
        return view;
    }

    /**
     * The position must be within getItems(), since it indexes the list directly.
     */
    public void loadPhoto(int position, CommonCall<Photo> callback) {
        PhotoLoader.loadPhoto(ImageUtil.getImageUrl(getItems().get(position)), new ForwardingCallback(this, callback));
    }
}
