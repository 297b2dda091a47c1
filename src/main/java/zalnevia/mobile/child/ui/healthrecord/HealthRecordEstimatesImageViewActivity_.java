/*
 * Subclass of HealthRecordEstimatesImageViewActivity that handles its window setup, extra reading
 * and thread switching. Before super.onCreate it sets the fullscreen flag, reads imageUrl from the
 * intent, requests the no-title feature and runs hideActionBarOnOldSdk. setContentView then
 * notifies onViewChanged, which binds the image view and starts loading. loadBitmap runs the
 * parent's body on BackgroundExecutor, and showImage posts the parent's body to the main looper,
 * so the bitmap is fetched off the UI thread and shown on it.
 */
package zalnevia.mobile.child.ui.healthrecord;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import zalnevia.mobile.child.R;

public final class HealthRecordEstimatesImageViewActivity_
    extends HealthRecordEstimatesImageViewActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread calls
     * showImage.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public static HealthRecordEstimatesImageIntentBuilder intentBuilder(Context context) {
        return new HealthRecordEstimatesImageIntentBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.health_record_estimates_image_view);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        readIntentExtras();
        // Window features must be requested before content is set, which is why this happens in
        // init_, ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        hideActionBarOnOldSdk();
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

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent updates imageUrl only; the image is not reloaded here.
        readIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        diagramView = ((ImageView) hasViews.findViewById(R.id.hr_est_bmi_diagram_view));
        logAndLoadImage();
    }

    private void readIntentExtras() {
        Bundle args = getIntent().getExtras();
        if (args!= null) {
            // Missing extras or an absent key leave imageUrl as it was, possibly null.
            if (args.containsKey("imgUrl")) {
                imageUrl = args.getString("imgUrl");
            }
        }
    }

    @Override
    public void showImage(final Bitmap bitmap) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                // super is needed: calling showImage on this instance would post again instead of
                // displaying.
                HealthRecordEstimatesImageViewActivity_.super.showImage(bitmap);
            }

        }
        );
    }

    @Override
    public void loadBitmap() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                // Same pattern: super avoids resubmitting the task, so the parent's loading code
                // runs on the executor's thread.
                HealthRecordEstimatesImageViewActivity_.super.loadBitmap();
            }

        }
        );
    }

}
