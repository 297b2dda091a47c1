/*
 * Grid adapter for images. Each cell is a square ImageView of the given size that first shows a
 * default bitmap. It then shows the thumbnail PhotoLoader fetches, which PhotoCallback sets, or an
 * error bitmap if the load fails.
 */
package zalnevia.mobile.child.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.model.Holder;
import zalnevia.mobile.child.model.Image;
import zalnevia.mobile.child.util.ImageUtil;
import zalnevia.mobile.child.util.PhotoLoader;

public class GalleryAdapter extends BaseListAdapter<Image> {
	protected static final String TAG = GalleryAdapter.class.getSimpleName();
	private LayoutInflater inflater;
	/**
	 * Side length used for both the width and height of each cell image and passed as the
	 * thumbnail load size.
	 */
	private int size;
	
	public GalleryAdapter(Context context, List<Image> items, int size) {
		super(context, items);
		this.size = size;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		View view = convertView;
		if(view == null){
			holder = new Holder();
			view = inflater.inflate(R.layout.gallery_item, null);
			ImageView imageView = (ImageView)view.findViewById(R.id.gallery_item);
			// The default bitmap is set only when a cell is first inflated; a recycled cell keeps
			// its current image until the new load answers.
			imageView.setImageBitmap(ImageUtil.getDefaultBitmap(getContext()));
			ViewGroup.LayoutParams params = imageView.getLayoutParams();
			params.height = size;
			params.width = size;
			imageView.setLayoutParams(params);
			holder.setContent(imageView);
			view.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		ImageView iv = (ImageView)holder.getContent();
		
		// 获取缩略图
		PhotoLoader.loadPhoto(ImageUtil.getThumbnailUrl(getItems().get(position)),size, size, new PhotoCallback(GalleryAdapter.this,iv));
		// The tag holds the full image URL, not the thumbnail URL, so the full-size address goes
		// with the view.
		iv.setTag(ImageUtil.getImageUrl(getItems().get(position)));
		return view;
	}

}
