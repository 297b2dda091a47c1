/*
 * Tests the child's portrait in the homeschool screen and the image file cache under Robolectric.
 * The portrait test logs in, opens side-menu entry 1 and taps the hub's portrait. It answers the
 * image-pick intent with a solid-colour PNG, then checks the uploaded file name and that a fresh
 * start shows that colour in both the menu and the hub. `restoreSeedPortrait` posts the seed file
 * name back to the server afterwards so later tests start from the same portrait. The cache test
 * saves two bitmaps whose keys share a file name and checks each loads back in its own colour.
 */
package zalnevia.mobile.child.ui.homeschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import zalnevia.mobile.child.AppDriver;
import zalnevia.mobile.child.AppTestRunner;
import zalnevia.mobile.child.R;
import zalnevia.mobile.child.ui.LogoActivity;
import zalnevia.mobile.child.ui.MApplication_;
import zalnevia.mobile.child.ui.MainActivity_;
import zalnevia.mobile.child.util.ImageFileCache;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortraitTest {

    static final int PICKED = 0x3366CC;

    /** Gives CH01 its seed portrait back on the stand-in server. */
    static void restoreSeedPortrait() throws Exception {
        // Sets the portrait back through the same upload endpoint the app uses, sending only the
        // seed file name as JSON.
        HttpURLConnection http = (HttpURLConnection) new URL(
                "http://api.kindergarten.example/service/rest/userManage/uploadPortrait").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write("{\"childCode\":\"CH01\",\"groupName\":\"group1\",\"fileName\":\"M00/00/00/portrait-ch01.png\"}"
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
        // Reads and closes the body so the connection is released once the 200 is confirmed.
        http.getInputStream().close();
    }

    static HsMainFragment_ hub(MainActivity_ main) {
        // `get()` throws if no hub fragment is attached, so side-menu entry 1 must be open before
        // this is called.
        return (HsMainFragment_) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HsMainFragment_).findFirst().get();
    }

    @Test
    public void aPickedImageBecomesThePortraitOnTheServerAndShowsInTheMenuAndHub() throws Exception {
        File picked = File.createTempFile("picked", ".png");
        Bitmap image = Bitmap.createBitmap(300, 240, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.rgb(PICKED >> 16, PICKED >> 8 & 0xff, PICKED & 0xff));
        try (FileOutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try {
            // as AppDriver.startMain, keeping the screen's controller to close it later
            RuntimeEnvironment.getApplication().getSharedPreferences("version__SharedManager", Context.MODE_PRIVATE).edit()
                    .putInt("versionCode", MApplication_.getInstance().getVersionCode()).commit();
            AppDriver.launch(LogoActivity.class);
            AppDriver.idle(2500);
            ActivityController<MainActivity_> screen = Robolectric.buildActivity(MainActivity_.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            MainActivity_ main = screen.get();
            AppDriver.login(main, "13800000001", "123456");
            AppDriver.openMenu(main, 1);
            HsMainFragment_ hub = hub(main);
            hub.portraitView.performClick();
            // The portrait tap must start a gallery pick for any image type; the assertions below
            // pin both the action and the MIME type.
            ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            assertEquals("image/*", pick.intent.getType());
            // Hands the temporary PNG back as the pick result, as if the gallery returned it,
            // which starts the upload.
            shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            AppDriver.waitForText(main, "头像上传成功");
            assertEquals(0, AppDriver.trackerConnections()); // the upload closed its tracker connection
            String file = MApplication_.getInstance().getCurrentUser().getFilename();
            // A new file name proves the server stored a new portrait rather than keeping the seed
            // one.
            assertNotEquals("M00/00/00/portrait-ch01.png", file);

            // Tears the first screen down fully so the next start must fetch the portrait again
            // instead of reusing this activity's views.
            screen.pause().stop().destroy();
            // the next start loads the portrait back from the file server
            MainActivity_ again = AppDriver.startMain();
            AppDriver.idle(500);
            // The menu avatar must turn the picked colour, which only happens once the new file
            // has been downloaded and decoded.
            PhotoAlbumTest.waitForColour((ImageView) again.findViewById(R.id.userPortrait), PICKED);
            AppDriver.openMenu(again, 1);
            PhotoAlbumTest.waitForColour(hub(again).portraitView, PICKED);
        } finally {
            // Runs even when an assertion fails, so the shared account never keeps the test image.
            restoreSeedPortrait();
            picked.delete();
        }
    }

    @Test
    public void theFileCacheKeepsTheImagesOfTwoUrlsWithOneFileNameApart() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a card with room on it
        // Registers block counts for the storage directory so the cache sees free space and writes
        // to it.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        ImageFileCache cache = new ImageFileCache();
        Bitmap first = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        first.eraseColor(Color.RED);
        Bitmap second = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        second.eraseColor(Color.BLUE);
        cache.saveBitmap(first, "group1:M00/00/00/photo.png");
        // Both keys end in the same file name `photo.png`; a cache keyed only on that name would
        // keep just the blue image and fail the red check.
        cache.saveBitmap(second, "group1:M00/00/01/photo.png");
        // stored as JPEG, so each colour comes back near what it was
        assertTrue(Color.red(cache.loadBitmap("group1:M00/00/00/photo.png").getPixel(4, 4)) > 200);
        assertTrue(Color.blue(cache.loadBitmap("group1:M00/00/01/photo.png").getPixel(4, 4)) > 200);
    }
}
