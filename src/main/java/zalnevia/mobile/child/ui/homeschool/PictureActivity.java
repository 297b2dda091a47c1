/*
 * Pages full-screen through a list of Images passed in as an extra, starting at the given
 * position, with a save action in the options menu. onSaveClicked shows a progress dialog and asks
 * the adapter to load the current page's photo, handing it a PictureSaveCallback that holds this
 * activity. saveImage writes a bitmap off the main thread, has the media scanner index the file,
 * and dismisses the dialog through dismissProgress.
 */
package zalnevia.mobile.child.ui.homeschool;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.UiThread.Propagation;
import org.androidannotations.annotations.ViewById;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.adapter.PictureAdapter;
import zalnevia.mobile.child.data.ChildDataService;
import zalnevia.mobile.child.model.Image;
import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.ui.BaseFragmentActivity;
import zalnevia.mobile.child.ui.MApplication;
import zalnevia.mobile.child.util.ErrorReporter;
import zalnevia.mobile.child.util.ImageUtil;
import zalnevia.mobile.child.util.MediaScanner;
import zalnevia.mobile.child.util.MessageUtils;
import zalnevia.mobile.child.view.HackyViewPager;

@EActivity(R.layout.picture)
@OptionsMenu(R.menu.picture_menu)
public class PictureActivity extends BaseFragmentActivity {
	private static final String TAG = PictureActivity.class.getSimpleName();

	@ViewById
	HackyViewPager viewPager;
	@ViewById(R.id.pageIndicator)
	TextView pageIndicator;
	@Extra
	int position;
	@Extra
	List<Image> images;
	
	@Bean
	ChildDataService pictureService;
	@App
	MApplication app;
	
	PictureAdapter adapter;
	ProgressDialog progressDialog;
	
	@AfterViews
	void setupViews(){
		setTitleText("查看图片");
		
		// Created once here and reused for every save, so show and dismiss always act on the same
		// dialog.
		progressDialog = MessageUtils.createProgressDialog(this, "下载并保存...");
		
		adapter = new PictureAdapter(images, this);
		
		viewPager.setAdapter(adapter);
		
		String pageIndicatorText = getString(R.string.viewpager_indicator, 
				1, viewPager.getAdapter().getCount());
		pageIndicator.setText(pageIndicatorText);
		
		viewPager.setOnPageChangeListener(new PictureActivityPageListener(this));

		// The page-change listener is attached before the jump to position, so it receives that
		// change.
		viewPager.setCurrentItem(position);
	}
	
	@Background
	void saveImage(Bitmap bitmap, String destPath) {
		try {
			File file = ImageUtil.saveBitmap(this, bitmap, destPath);
			// The scanner is given the saved file's absolute path and a wildcard image MIME type.
			String mimeType =  "image/*";
			MediaScanner mediaScanner = new MediaScanner(
					getApplicationContext(), file.getAbsolutePath(), mimeType);
			mediaScanner.startScan();
			MessageUtils.showInfoCrouton(this, "保存成功,请在相册中查看。");
		} catch (SystemException e) {
			ErrorReporter.showErrorAlert(this, e);
		}finally{
			dismissProgress();
		}
	}
	
	@OptionsItem void onSaveClicked(){
		progressDialog.show();
		
		adapter.loadPhoto(viewPager.getCurrentItem(), new PictureSaveCallback(this));
	}
	
	/**
	 * REUSE propagation runs the body directly when the caller is already on the main thread
	 * instead of posting it.
	 */
	@UiThread(propagation = Propagation.REUSE)
	void dismissProgress(){
		progressDialog.dismiss();
	}
}
