/*
 * When the logo animation ends, opens the main screen if the current version code equals the saved
 * one and the guide screen otherwise, then finishes the logo activity so it is not returned to.
 */
package zalnevia.mobile.child.ui;

import android.view.animation.Animation;

class LogoAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final LogoActivity activity;

    LogoAnimationListener(LogoActivity activity) {
        super();
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        if (activity.currentVersionCode == activity.savedVersionCode) {
            MainActivity_.intent(activity).start();
        } else {
            GuideActivity_.intentBuilder(activity).start();
        }
        activity.finish();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
