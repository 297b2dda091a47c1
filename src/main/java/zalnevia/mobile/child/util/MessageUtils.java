/*
 * Builds dialogs and shows croutons and toasts. An alert dialog gets a button only for each
 * non-empty label, and each button's listener reports success or error to the callback and then
 * finish; createYesNoDialog wraps a CommonCall so that finish dismisses the dialog. The crouton
 * helpers differ by thread and by clearing: showCroutonOnUiThread and showInfoCrouton post a
 * ShowCroutonRunnable to the UI thread, the Now variants clear the activity's earlier croutons and
 * show at once on the calling thread, and the NoClear variants leave earlier croutons in place.
 */
package zalnevia.mobile.child.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import zalnevia.mobile.child.model.CommonCall;
import zalnevia.mobile.child.model.MCommonCall;

public class MessageUtils {
	/**
	 * Duration used by showToast(context, msg) and therefore by showMessage; because it is a
	 * mutable static, changing it affects every later call of those two.
	 */
	public static int DEFAULT_TOAST_DURATION = Toast.LENGTH_LONG;
	public static int DEFAULT_FLAG=0;	
	/**
	 * With both labels empty the dialog has no buttons, and the callback is then never called from
	 * here.
	 */
	public static AlertDialog buildAlertDialog(Context context, String title,
			String message, String positiveMsg, String negativeMsg,
			MCommonCall<DialogInterface> callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(title).setMessage(message);
		if (StringUtils.isNotEmpty(positiveMsg)) {
			builder.setPositiveButton(positiveMsg,
					new PositiveClickListener(callback));
		}
		if (StringUtils.isNotEmpty(negativeMsg)) {
			builder.setNegativeButton(negativeMsg,
					new NegativeClickListener(callback));
		}
		return builder.create();
	}

	public static AlertDialog createYesNoDialog(Context context, String title,
			String message, CommonCall<DialogInterface> call) {
		// The adapter forwards success and error to call and makes finish dismiss the dialog, so a
		// button press closes the dialog after the call has run.
		final MCommonCall<DialogInterface> callback = new DialogCallAdapter(
				call);
		return buildAlertDialog(context, title, message, "是", "否", callback);
	}

	public static AlertDialog createSaveConfirmDialog(Context context,
			CommonCall<DialogInterface> callback) {
		return createYesNoDialog(context, "保存确认", "是否保存当前内容?", callback);
	}
	
	// SOME RAW UTILS===========================================================>
	public static Dialog createCenteredDialog(Context context, int layoutId) {
		// The int goes to Dialog(Context, int), which takes it as a theme resource; setting the
		// content is left to the caller.
		Dialog result = new Dialog(context, layoutId);
		Window window = result.getWindow();
		window.setGravity(Gravity.CENTER);
		return result;
	}

	public static void clearCroutons(Activity activity) {
		if (activity != null)
			Crouton.clearCroutonsForActivity(activity);
	}

	public static void showCroutonById(Activity activity, int id) {
		// Resolves the string resource and shows it at once, clearing earlier croutons; unlike
		// showInfoCrouton, this runs on the calling thread.
		String msg = activity.getResources().getString(id);
		showInfoCroutonNow(activity, msg);
	}

	public static void showInfoCrouton(Activity activity, final String msg) {
		// Posted to the UI thread, so it can be called from a worker thread; the display itself
		// clears earlier croutons.
		showCroutonOnUiThread(activity, msg, Style.INFO);
	}

	public static void showCroutonOnUiThread(Activity activity, final String msg,
			final Style style) {
		if (activity != null)
			activity.runOnUiThread(new ShowCroutonRunnable(activity, msg, style));
	}

	public static void showCroutonInViewId(Activity activity, final String msg,
			final Style style, int id) {
		// Shows the crouton inside the ViewGroup with this id instead of the default place, after
		// clearing earlier croutons.
		ViewGroup viewGroup = (ViewGroup) activity.findViewById(id);
		showCroutonInGroup(activity, msg, style, viewGroup);
	}

	public static void showCroutonInGroup(Activity activity, final String msg,
			final Style style, ViewGroup group) {
		if (activity != null) {
			// Clearing first keeps the new crouton from queueing behind ones already showing.
			clearCroutons(activity);
			Crouton.showText(activity, msg, style, group);
		}
	}

	public static void showInfoCroutonNow(Activity activity, final String msg) {
		showCroutonNow(activity, msg, Style.INFO);
	}

	public static void showCroutonNow(Activity activity, final String msg,
			final Style style) {
		if (activity != null) {
			clearCroutons(activity);
			Crouton.showText(activity, msg, style);
		}
	}
	
	/**
	 * Shows a crouton without clearing the activity's earlier ones. Must run on the UI thread.
	 */
	public static void showCroutonNoClear(Activity activity, final String msg,
			final Style style) {
		if (activity != null)
			Crouton.showText(activity, msg, style);
	}

	public static void showInfoCroutonNoClear(Activity activity, final String msg) {
		showCroutonNoClear(activity, msg, Style.INFO);
	}

	public static void showShortToast(Context context, String msg) {
		showToast(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, String msg) {
		showToast(context, msg, DEFAULT_TOAST_DURATION);
	}

	public static void showMessage(Context context, String msg) {
		showToast(context, msg);
	}

	public static void showLongToast(Context context, String msg){
		showToast(context, msg, Toast.LENGTH_LONG);
	}

	public static void showToast(Context context, String msg, int duration) {
		// Makes and shows the toast right away; Toast needs a thread with a Looper, usually the UI
		// thread.
		Toast.makeText(context, msg, duration).show();
	}

	public static ProgressDialog createProgressDialog(Context context, String msg) {
		ProgressDialog progressDlg = new ProgressDialog(context);
		// Touches outside the dialog do not close it, but the back key still can, because
		// cancelable is left at its default.
		progressDlg.setCanceledOnTouchOutside(false);
		progressDlg.setMessage(msg);
		return progressDlg;
	}

}
