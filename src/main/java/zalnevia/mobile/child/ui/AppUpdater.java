/*
 * Checks the server for a newer app version once injection finishes, and offers to download and
 * install it. start sets up the REST client, the download directory and the installed version
 * code, then runs fetchVersion on a background thread. A valid first item whose version code is
 * higher than the installed one is shown in a dialog on the UI thread. Confirming the dialog runs
 * downloadApk in the background, which streams the package to external storage and pushes progress
 * into a custom notification through updateProgress. initNotification must run before any progress
 * update because updateProgress reads the notification fields it sets.
 */
package zalnevia.mobile.child.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.rest.RestService;
import org.springframework.web.client.RestClientException;

import zalnevia.mobile.child.R;
import zalnevia.mobile.child.data.BaseService;
import zalnevia.mobile.child.data.ChildRestApi;
import zalnevia.mobile.child.model.NewVersion;
import zalnevia.mobile.child.model.SystemException;
import zalnevia.mobile.child.model.rest.RestBaseResult;
import zalnevia.mobile.child.util.ImageFileCache;
import zalnevia.mobile.child.util.MessageUtils;
import zalnevia.mobile.child.util.ValidationUtils;

@EBean
public class AppUpdater extends BaseService {
    @RestService
    ChildRestApi restClient;
    @App
    MApplication app;
    @RootContext
    Context context;

    private Intent viewIntent;
    private PendingIntent pendingIntent;
    private Notification notification;
    private RemoteViews notificationView;
    private NotificationManager notificationManager;

    /**
     * Directory under the external path that receives downloaded packages; set in start and
     * created on demand by downloadApk.
     */
    private String downloadDir;
    /**
     * Target file of the current download; assigned in downloadApk and read again when the done
     * status builds the view intent and launches the installer.
     */
    private File apkFile;
    /**
     * Status codes passed to updateProgress; both are compile-time constants, which lets them
     * serve as switch case labels.
     */
    private final int statusDownloading = 0;
    private final int statusDone = 1;
    private final String versionRequestCode = "10250001";
    private String apkDirName = "apk";
    private int currentVersionCode;
    /**
     * Download progress in thousandths, from 0 to 1000, shared by the download loop and the
     * progress notification; for example 512 of 1024 bytes stores 500.
     */
    private int downloadProgress = 0;

    /**
     * Launches the system install screen for the package held in apkFile, which downloadApk
     * assigns before the done status arrives.
     */
    private void installApk(File file) {
        Intent installIntent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        installIntent.setData(Uri.fromFile(apkFile));
        context.startActivity(installIntent);
    }

    /**
     * Prepares the progress notification: FLAG_NO_CLEAR stops it from being cleared during the
     * download, and the content intent wraps an empty intent until the done status replaces it.
     */
    private void initNotification() {
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.icon = R.drawable.sm_child_icon;
        notification.when = System.currentTimeMillis();
        notificationView = new RemoteViews(context.getPackageName(),
                R.layout.progress);
        notification.flags = Notification.FLAG_NO_CLEAR;
        pendingIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);
        notification.contentIntent = pendingIntent;
    }

    /**
     * Builds a dialog with the version name in the title and the HTML release notes as the
     * message; the positive button starts the download through UpdateConfirmListener, the negative
     * one goes to UpdateCancelListener.
     */
    private void showUpdateDialog(NewVersion version) {
        AlertDialog alert;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("版本更新：" + version.getVersionName());
        builder.setIcon(R.drawable.sm_child_icon);
        builder.setMessage(Html.fromHtml(version.getContent()));
        builder.setPositiveButton("现在更新", new UpdateConfirmListener(this, version));
        builder.setNegativeButton("以后再说", new UpdateCancelListener(this));
        alert = builder.create();
        alert.show();
    }

    /**
     * The first of the six required text fields that fails requireNotEmpty ends the checks, logs,
     * and makes the method return false.
     */
    private boolean validateVersion(NewVersion version) {
        boolean result = true;
        try {
            ValidationUtils.requireNotEmpty(version.getAppName(), "appName为空");
            ValidationUtils.requireNotEmpty(version.getContent(), "content为空");
            ValidationUtils.requireNotEmpty(version.getVersionName(), "name为空");
            ValidationUtils.requireNotEmpty(version.getOldFileName(), "oldName为空");
            ValidationUtils.requireNotEmpty(version.getGroupName(), "groupName为空");
            ValidationUtils.requireNotEmpty(version.getFileName(), "fileName为空");
        } catch (SystemException e) {
            Log.v("tag", "更新内容错误");
            result = false;
        }
        return result;
    }

    /**
     * Runs after the annotated fields are injected, so restClient and app are usable here;
     * currentVersionCode is set before fetchVersion because promptIfNewer compares against it.
     */
    @AfterInject
    void start() {
        configureRequestTimeout(restClient.getRestTemplate());
        restClient.putParam("android-version", MApplication_.getInstance().getVersionName());
        downloadDir = ImageFileCache.getExternalPath() + "/childapp/"
                + apkDirName;
        currentVersionCode = app.getVersionCode();
        fetchVersion();
    }

    /**
     * Only the first returned item is considered; a null, unsuccessful or empty response, or any
     * RestClientException, ends the check silently with no dialog.
     */
    @Background
    void fetchVersion() {
        RestBaseResult<NewVersion> response;
        try {
            response = restClient.queryCurrentVersion(versionRequestCode);
            if ((response == null) || !response.isSuccess()
                    || response.getItems() == null
                    || response.getItems().size() == 0) {
                return;
            }
            NewVersion version = response.getItems().get(0);
            if (validateVersion(version)) {
                promptIfNewer(version);
            }

        } catch (RestClientException e) {
            return;
        }
    }

    /**
     * Only a strictly higher server version code shows the dialog, for example installed 12 and
     * offered 13; an equal code is ignored.
     */
    @UiThread
    void promptIfNewer(NewVersion version) {
        if (currentVersionCode < version.getVersionCode()) {
            showUpdateDialog(version);
        }

    }

    @UiThread
    void showToast(String msg) {
        MessageUtils.showInfoCroutonNoClear((Activity) context, msg);
    }

    /**
     * Rebuilds the notification from downloadProgress on the UI thread. While downloading, the bar
     * uses a maximum of 1000 and the text shows 100 * progress / 1000, so 500 shows 50.0. On done
     * the bar is filled, the notification becomes auto-cancel with a tap intent that views the
     * package file, and the installer is launched at once.
     */
    @UiThread
    void updateProgress(int status) {
        switch (status) {
            case statusDownloading:
                notificationView.setProgressBar(R.id.progress, 1000,
                        downloadProgress, false);
                notificationView
                        .setTextViewText(
                                R.id.process_text,
                                "七彩精灵家长版下载中("
                                        + (float) (100 * downloadProgress / 1000)
                                        + "%)");
                break;
            case statusDone:
                notificationView.setTextViewText(R.id.process_text,
                        "七彩精灵家长版下载完成,点击安装!");
                notificationView.setProgressBar(R.id.progress, 1000, 1000, false);

                notification.flags = Notification.FLAG_AUTO_CANCEL;
                viewIntent = new Intent("android.intent.action.VIEW");
                viewIntent.setDataAndType(
                        Uri.parse("file://" + apkFile.getAbsolutePath()),
                        "application/vnd.android.package-archive");
                pendingIntent = PendingIntent.getActivity(context, 0,
                        viewIntent, 0);
                notification.contentIntent = pendingIntent;
                notification.tickerText = "七彩精灵家长版下载完成,点击安装!";

                installApk(apkFile);
                break;

        }
        // Both branches reach this point, so the text color and the notify call apply to every
        // status; the fixed id 111 makes each update replace the same notification.
        notificationView.setTextColor(R.id.process_text, Color.WHITE);

        notification.contentView = notificationView;
        notificationManager.notify(111, notification);
    }

    /**
     * Streams the package on a background thread. Without mounted external storage it only shows a
     * message. Otherwise it opens the URL built from the group and file names, recreates the
     * target file under downloadDir with the name from getOldFileName, and copies the response in
     * 2048-byte chunks while recording progress. Any exception ends the download with an error
     * message.
     */
    @Background
    void downloadApk(NewVersion version) {
        int count = 0;
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            showToast("缺少sd卡，无法更新");
            return;
        }
        // Must run before the first updateProgress call, which uses the notification, its view and
        // the manager created here.
        initNotification();
        String url = "http://file.download.example/" + version.getGroupName()
                + "/" + version.getFileName();

        try {
            URL downloadUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) downloadUrl
                    .openConnection();
            conn.connect();
            int totalSize = conn.getContentLength();
            InputStream fip = conn.getInputStream();
            File file = new File(downloadDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            String apkFileName = downloadDir + "/" + version.getOldFileName();
            apkFile = new File(apkFileName);

            // Removes a package left by an earlier download before the new one is written.
            if (apkFile.exists()) {
                apkFile.delete();
            }

            apkFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(apkFile);
            byte[] buffer = new byte[2048];
            int len;
            while (true) {
                len = fip.read(buffer);
                count += len;
                // A progress update is posted only when the stored value is a multiple of 50,
                // about every five percent, which limits how often the notification is rebuilt.
                if (downloadProgress % 50 == 0) {
                    updateProgress(statusDownloading);
                }
                // Scales bytes read to thousandths of the content length; for example 1024 of 4096
                // bytes gives 250.
                downloadProgress = (int) (((float) count / totalSize) * 1000);
                // A read of zero or less is treated as the end of the stream; the done status is
                // posted before the streams are closed.
                if (len <= 0) {
                    updateProgress(statusDone);
                    break;
                }
                fos.write(buffer, 0, len);
                fos.flush();
            }
            fip.close();
            fos.close();
        } catch (Exception e) {
            showToast("下载错误");
        }
    }
}
