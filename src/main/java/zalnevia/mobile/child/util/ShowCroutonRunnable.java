/*
 * Carries an activity, text and style so MessageUtils can post them to the UI thread; running it
 * shows the crouton after clearing the activity's earlier ones.
 */
package zalnevia.mobile.child.util;

import android.app.Activity;

import de.keyboardsurfer.android.widget.crouton.Style;

final class ShowCroutonRunnable implements Runnable {
    final Activity activity;
    final String text;
    final Style style;

    ShowCroutonRunnable(Activity activity, String text, Style style) {
        this.activity = activity;
        this.text = text;
        this.style = style;
    }

    @Override
    public void run() {
        MessageUtils.showCroutonNow(activity, text, style);
    }
}
