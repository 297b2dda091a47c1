/*
 * Static helpers that log a SystemException's message and cause under one tag, then show a message
 * to the user. The Activity overloads show an alert crouton and skip it when the activity is null.
 * The Context overloads show a short toast instead. Overloads taking msgTitle show that title to
 * the user but still log the exception's own message.
 */
package zalnevia.mobile.child.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import de.keyboardsurfer.android.widget.crouton.Style;

import zalnevia.mobile.child.model.SystemException;

public class ErrorReporter {
    private static final String tag = ErrorReporter.class.getSimpleName();

    public static void showError(Activity activity, SystemException e) {
        Log.e(tag, e.getMessage(), e.getCause());
        if (activity != null) {
            MessageUtils.showCroutonNoClear(activity, e.getMessage(), Style.ALERT);
        }
    }

    public static void showError(Activity activity, String msgTitle, SystemException e) {
        Log.e(tag, e.getMessage(), e.getCause());
        if (activity != null) {
            MessageUtils.showCroutonNoClear(activity, msgTitle, Style.ALERT);
        }
    }

    public static void showError(Context context, SystemException e) {
        Log.e(tag, e.getMessage(), e.getCause());
        MessageUtils.showShortToast(context, e.getMessage());
    }

    public static void showError(Context context, String msgTitle) {
        Log.e(tag, msgTitle);
        MessageUtils.showShortToast(context, msgTitle);
    }

    public static void showError(Context context, String msgTitle, SystemException e) {
        Log.e(tag, e.getMessage(), e.getCause());
        MessageUtils.showShortToast(context, msgTitle);
    }

    /**
     * Builds the text with String.format, so args must match the format's specifiers or the call
     * throws before anything is logged.
     */
    public static void logInfo(String logTitle, String format, Object... args) {
        Log.i(logTitle, String.format(format, args));
    }

    /**
     * Delegates to showErrorAlert, which posts the crouton through showCroutonOnUiThread rather
     * than showCroutonNoClear.
     */
    public static void report(Activity activity, SystemException e) {
        showErrorAlert(activity, e);
    }

    public static void showErrorAlert(Activity activity, SystemException e) {
        Log.e(tag, e.getMessage(), e.getCause());
        if (activity != null) {
            MessageUtils.showCroutonOnUiThread(activity, e.getMessage(), Style.ALERT);
        }
    }
}
