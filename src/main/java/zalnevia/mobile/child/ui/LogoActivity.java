/*
 * Full-screen portrait splash screen. It fades the logo from 0.1 to full opacity over 2000 ms,
 * records the installed and saved version codes in fields, and passes itself to
 * LogoAnimationListener as the animation's listener.
 */
package zalnevia.mobile.child.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockActivity;

import zalnevia.mobile.child.R;

public class LogoActivity extends SherlockActivity {

    int currentVersionCode;
    int savedVersionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.logo);

        currentVersionCode = MApplication_.getInstance().getVersionCode();
        SharedPreferences preferences = getSharedPreferences("version__SharedManager",
                Context.MODE_PRIVATE);
        // Reads 0 when no version code has been saved yet, from the same preference file that
        // LoginFragment keeps the telephone in.
        savedVersionCode = preferences.getInt("versionCode", 0);
        final ImageView logoImage = (ImageView) findViewById(R.id.logoImage);
        AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
        animation.setDuration(2000);
        logoImage.startAnimation(animation);
        animation.setAnimationListener(new LogoAnimationListener(this));
    }

}
