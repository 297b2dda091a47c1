/*
 * Photo grid of at most four cells, where the last cell is an add icon and the cells before it
 * show loaded images. Cells are sized to imageSize square, and each image cell loads through
 * PhotoLoader with a PictureLoadCallback bound to its ImageView.
 */
package zalnevia.mobile.child.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

public class PhotoGridAdapter extends BaseListAdapter<Image> {
	protected static final String TAG = PhotoGridAdapter.class.getSimpleName();
	private LayoutInflater inflater;
	private Drawable addIcon;
	private int imageSize;
	
	/**
	 * Unlike setItems, this also refreshes the grid.
	 */
	public void setImages(List<Image> images) {
		setItems(images);
		notifyDataSetChanged();
	}	
	
	public PhotoGridAdapter(Context context,List<Image> items,int imageSize) {
		super(context, items);
		this.imageSize = imageSize;
		inflater = LayoutInflater.from(context);
		addIcon =  getContext().getResources()
				.getDrawable(
				R.drawable.hs_main_photo_album);
	}
	 
	
	/**
	 * The add cell is always the last cell. With 2 images, getCount is 3, so position 2 shows the
	 * add icon.
	 */
	public int getAddPosition(){
		return getCount()-1;
	}
	
	@Override
	public int getCount() {	
		// A null list still yields one cell, the add icon. Below four images the count is size +
		// 1, and from four images on it is capped at 4. With 5 images, only positions 0 to 2 show
		// images and position 3 shows the add icon.
		if(getItems() == null) return 1;
		return getItems().size()<4?getItems().size()+1:4;
		
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		
		if(convertView==null)
		{
			holder = new Holder();
			convertView = inflater.inflate(R.layout.gallery_item, null);
			ImageView iv = (ImageView)convertView.findViewById(R.id.gallery_item);
			
			ViewGroup.LayoutParams param = iv.getLayoutParams();
			param.height = imageSize;
			param.width = imageSize; 
			iv.setLayoutParams(param);
			iv.setImageBitmap(ImageUtil.getPlaceholder(getContext()));
			holder.setContent(iv);			
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		ImageView iv = (ImageView)holder.getContent();
		
		// Because of the cap, positions before the add cell always index within the image list.
		if(position < getAddPosition()) {
			PhotoLoader.loadPhoto(ImageUtil.getImagePath(getItems().get(position)), imageSize, imageSize, 
					new PictureLoadCallback(this,iv));
		}else if(position == getAddPosition()){
			iv.setImageDrawable(addIcon);
		} 
	

		return convertView;
	}



}
