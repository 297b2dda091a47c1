/*
 * Full-screen viewer for the diagram whose location arrives as the imageUrl extra. Once the view
 * is bound, it logs the location, loads the bitmap on a background thread through CommonUtils'
 * cache and hands the result to the UI thread for display.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.ui.BaseActivity;
import zalnevia.mobile.child.util.CommonUtils;
import zalnevia.mobile.child.util.MessageUtils;

@EActivity(R.layout.health_record_estimates_image_view)
@WindowFeature(Window.FEATURE_NO_TITLE)
@Fullscreen
public class HealthRecordEstimatesImageViewActivity
    extends BaseActivity
{

    private final static String logTag = HealthRecordEstimatesImageViewActivity.class.getSimpleName();
    @ViewById(R.id.hr_est_bmi_diagram_view)
    ImageView diagramView;
    @Extra
    String imageUrl;

    @UiThread
    void showImage(Bitmap bitmap)
    {
        // Null means loading failed; a toast is shown and the view keeps its previous content.
        if (bitmap == null) {
            MessageUtils.showShortToast(this, "获取曲线图失败！");
            return;
        }

        diagramView.setImageBitmap(bitmap);
    }

    @AfterViews
    void logAndLoadImage()
    {
        Log.i(logTag, "预览曲线图：" + imageUrl);

        loadBitmap();
    }

    @Background
    void loadBitmap()
    {
        Bitmap bitmap = null;
        try {
            bitmap = CommonUtils.loadBitmapCached(imageUrl);
        } catch (Exception e) {
            // The exception is only logged; the user learns of the failure through showImage.
            Log.e(logTag, "", e);
        } finally {
            // a null bitmap reports the failure to the user
            showImage(bitmap);
        }
    }

    @AfterInject
    void hideActionBarOnOldSdk()
    {
        // The support action bar is hidden only below Honeycomb; on later versions it is left as
        // it is here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            getSupportActionBar().hide();
        }
    }
}
