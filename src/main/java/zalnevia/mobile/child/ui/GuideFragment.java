/*
 * One page of the guide. The position fragment argument selects one of four background images, and
 * the hint image is visible only on page 4. Clicking start saves the app's current version code to
 * "version__SharedManager", opens MainActivity_ and finishes the host activity.
 */
package zalnevia.mobile.child.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import zalnevia.mobile.child.R;

@EFragment(R.layout.guide_fragment)
public class GuideFragment extends BaseFragment {

    @FragmentArg
    int position;
    @App
    MApplication app;

    @ViewById
    View backgroundView;
    @ViewById
    ImageView hintImage;

    @AfterViews
    void applyPageStyle() {
        // Positions outside 1 to 4 leave the background and hint as the layout defines them.
        switch (position) {
            case 1:
                hintImage.setVisibility(View.GONE);
                backgroundView.setBackgroundResource(R.drawable.guide_1);
                break;
            case 2:
                hintImage.setVisibility(View.GONE);
                backgroundView.setBackgroundResource(R.drawable.guide_2);
                break;
            case 3:
                hintImage.setVisibility(View.GONE);
                backgroundView.setBackgroundResource(R.drawable.guide_3);
                break;
            case 4:
                hintImage.setVisibility(View.VISIBLE);
                backgroundView.setBackgroundResource(R.drawable.guide_4);
            default:
                break;
        }
    }

    @Click
    void onStartClick() {
        SharedPreferences preferences = getSherlockActivity().getSharedPreferences("version__SharedManager", Context.MODE_PRIVATE);
        // commit writes the version code synchronously, before the activity is finished below.
        preferences.edit().putInt("versionCode", app.getVersionCode()).commit();
        MainActivity_.intent(getSherlockActivity()).start();
        // Finishing the host takes the guide off the back stack, so pressing back in the main
        // screen does not return to it.
        getSherlockActivity().finish();
    }
}
