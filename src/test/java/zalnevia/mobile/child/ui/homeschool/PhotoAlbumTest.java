/*
 * Tests the class photos in four places: the strip on the hub, the album list by month, a month's
 * photo grid, and the full-screen viewer with paging, zoom, drag and save. openHub logs in and
 * waits for the hub fragment's photo grid, and OrderDrugTest uses it as well. Several tests read
 * the centre pixel of a decoded picture and compare it with the seed's colour for that photo.
 * MediaProvider is registered under the media store's authority so that the viewer test can see a
 * media scan call naming the saved file.
 */
package zalnevia.mobile.child.ui.homeschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;

import zalnevia.mobile.child.AppDriver;
import zalnevia.mobile.child.AppTestRunner;
import zalnevia.mobile.child.R;
import zalnevia.mobile.child.ui.MainActivity_;
import zalnevia.mobile.child.util.SdCardFileUtil;
import zalnevia.mobile.child.view.ZoomImageView;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoAlbumTest {

    /** The seed's class photos of C101, newest first: 2, 3 and 45 days back, in these colours. */
    static final int[] DAYS_BACK = { 2, 3, 45 };
    /**
     * There is one colour per photo, in the same order as DAYS_BACK.
     */
    static final int[] COLOURS = { 0x264653, 0xE76F51, 0x8AB17D };

    static String month(int daysBack) {
        // The ISO date text is cut to its first seven characters, so 2025-03-05 becomes 2025-03.
        return LocalDate.now().minusDays(daysBack).toString().substring(0, 7);
    }

    static HsMainFragment_ openHub(String phone, String password) {
        MainActivity_ main = AppDriver.startMain();
        AppDriver.login(main, phone, password);
        AppDriver.openMenu(main, 1);
        // The hub is found among the activity's fragments by its type; get throws
        // NoSuchElementException if it is not there.
        HsMainFragment_ hub = (HsMainFragment_) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HsMainFragment_).findFirst().get();
        // The wait ends once the photo grid has an adapter, with a limit of twenty seconds.
        AppDriver.waitFor(() -> hub.photoGrid.getAdapter() != null, 20000);
        return hub;
    }

    static void tap(AdapterView<?> list, int position) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        // The row view and the adapter's id are passed along with the position.
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
    }

    static Bitmap shown(ImageView view) {
        Drawable d = view.getDrawable();
        // Any drawable that is not a BitmapDrawable, or no drawable at all, gives null, which
        // hasColour treats as no match.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    /** True when the bitmap's centre has this colour (RGB_565 decoding drops the low bits). */
    static boolean hasColour(Bitmap bitmap, int rgb) {
        if (bitmap == null) {
            return false;
        }
        // Only the centre pixel is compared, and each channel must be within 8 of the expected
        // value. For 0x264653, red must lie between 30 and 46.
        int p = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Math.abs(Color.red(p) - (rgb >> 16 & 0xff)) < 9 && Math.abs(Color.green(p) - (rgb >> 8 & 0xff)) < 9
                && Math.abs(Color.blue(p) - (rgb & 0xff)) < 9;
    }

    static void waitForColour(ImageView view, int rgb) {
        // Pictures load asynchronously, so the check repeats for up to twenty seconds.
        AppDriver.waitFor(() -> hasColour(shown(view), rgb), 20000);
    }

    @Test
    public void theAlbumCellListsTheClassMonthsAndAMonthShowsItsPictures() {
        HsMainFragment_ hub = openHub("13800000001", "123456");
        // The last cell of the hub grid is the album cell.
        tap(hub.photoGrid, hub.photoGrid.getAdapter().getCount() - 1);
        PhotoAlbumActivity_ albums = (PhotoAlbumActivity_) AppDriver.follow();
        AppDriver.waitFor(() -> albums.albumList.getAdapter() != null, 20000);

        List<String> months = new ArrayList<String>();
        // Months are collected in DAYS_BACK order without repeats, so the list is newest first. It
        // has two entries when 2 and 3 days back share a month and three otherwise.
        for (int back : DAYS_BACK) {
            if (!months.contains(month(back))) {
                months.add(month(back));
            }
        }
        ListAdapter rows = albums.albumList.getAdapter();
        assertEquals(months.size(), rows.getCount());
        for (int i = 0; i < months.size(); i++) {
            View row = rows.getView(i, null, albums.albumList);
            assertEquals(months.get(i), ((TextView) row.findViewById(R.id.hs_photo_album_date)).getText().toString());
        }
        // The newest month holds both recent photos only when 2 and 3 days back share a month. On
        // the 3rd, for example, 3 days back is the previous month's last day, so inFirst is 1.
        int inFirst = months.get(0).equals(month(3)) ? 2 : 1;
        View firstRow = rows.getView(0, null, albums.albumList);
        assertEquals(String.valueOf(inFirst), ((TextView) firstRow.findViewById(R.id.hs_photo_album_sum)).getText().toString());
        // The month's cover shows its newest photo, which has the first colour.
        waitForColour((ImageView) firstRow.findViewById(R.id.hs_photo_album_view), COLOURS[0]);

        tap(albums.albumList, 0);
        PhotoAlbumViewActivity_ grid = (PhotoAlbumViewActivity_) AppDriver.follow();
        // The grid's title is the month followed by a fixed suffix.
        assertEquals(months.get(0) + "照片", grid.getSupportActionBar().getTitle());
        AppDriver.waitFor(() -> grid.photoGrid.getAdapter() != null, 20000);
        assertEquals(inFirst, grid.photoGrid.getAdapter().getCount());
        for (int i = 0; i < inFirst; i++) {
            // The month grid keeps the newest-first order, so cell i has colour i.
            waitForColour((ImageView) grid.photoGrid.getAdapter().getView(i, null, grid.photoGrid)
                    .findViewById(R.id.gallery_item), COLOURS[i]);
        }
        // Tapping the last cell opens the viewer at that index. The indicator counts from 1, so it
        // reads inFirst/inFirst.
        tap(grid.photoGrid, inFirst - 1);
        PictureActivity_ viewer = (PictureActivity_) AppDriver.follow();
        assertEquals(inFirst - 1, viewer.viewPager.getCurrentItem());
        assertEquals(inFirst + "/" + inFirst, viewer.pageIndicator.getText().toString());
    }

    @Test
    public void theHubStripOpensTheViewerAtTheTappedPicture() {
        HsMainFragment_ hub = openHub("13800000001", "123456");
        // three photos and the album cell
        assertEquals(4, hub.photoGrid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            waitForColour((ImageView) hub.photoGrid.getAdapter().getView(i, null, hub.photoGrid)
                    .findViewById(R.id.gallery_item), COLOURS[i]);
        }
        tap(hub.photoGrid, 1);
        PictureActivity_ viewer = (PictureActivity_) AppDriver.follow();
        // Index 1 of the three strip photos is shown as 2/3, and the viewer's second image carries
        // the seed's second class file name.
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals("2/3", viewer.pageIndicator.getText().toString());
        assertEquals("M00/00/02/class-2.png", viewer.images.get(1).getFileName());
    }

    /** Stands in for the device's media provider: records the files it is asked to scan. */
    public static class MediaProvider extends ContentProvider {
        /**
         * This static list is filled by call and read after the save to find the scanned file.
         */
        static final List<String> scanned = new ArrayList<String>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Each call is recorded as the method, a colon, the argument, and the extras' text
            // when there are extras.
            scanned.add(method + ":" + arg + (extras == null ? "" : extras.toString()));
            return null;
        }

        /**
         * The remaining provider operations do nothing and return true, null or zero.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static MotionEvent touch(int action, float... xy) {
        // xy holds one x,y pair per pointer, and a trailing odd value is ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids are the pair indexes 0, 1 and so on.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. The x and y precision are 1, and meta state,
        // buttons, device, edge flags, source and flags are all 0.
        return MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void theViewerPagesZoomsDragsAndSavesThePicture() throws Exception {
        // a phone with its card mounted and the media provider
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // MediaProvider is registered under MediaStore.AUTHORITY so that media store calls made
        // during the save reach it.
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        HsMainFragment_ hub = openHub("13800000001", "123456");
        tap(hub.photoGrid, 0);
        PictureActivity_ viewer = (PictureActivity_) AppDriver.follow();
        assertEquals("1/3", viewer.pageIndicator.getText().toString());
        // Paging updates the indicator: page 2 reads 3/3, and a jump back without animation reads
        // 1/3 again.
        viewer.viewPager.setCurrentItem(2);
        AppDriver.idle(500);
        assertEquals("3/3", viewer.pageIndicator.getText().toString());
        viewer.viewPager.setCurrentItem(0, false);
        AppDriver.idle(500);
        assertEquals("1/3", viewer.pageIndicator.getText().toString());

        ZoomImageView page = null;
        // The page on screen is the child whose left edge equals the pager's scroll offset.
        for (int i = 0; i < viewer.viewPager.getChildCount(); i++) {
            View child = viewer.viewPager.getChildAt(i);
            if (child.getLeft() == viewer.viewPager.getScrollX()) {
                page = (ZoomImageView) child;
            }
        }
        ZoomImageView photo = page;
        waitForColour(photo, COLOURS[0]);
        int width = photo.getWidth();
        int height = photo.getHeight();
        // two fingers spread apart: the picture grows around its centre
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 200));
        // The pointer index shifted into the action marks the second finger, index 1, going down.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 200, 140, 200));
        // Each step moves both fingers 20 pixels outward, so the distance between them grows from
        // 40 to 280.
        for (int step = 1; step <= 6; step++) {
            photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100 - 20 * step, 200, 140 + 20 * step, 200));
        }
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 200, 260, 200));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 0, 200));
        // The zoomed view is larger than before and now starts left of its parent's edge.
        assertTrue(photo.getWidth() > width && photo.getHeight() > height);
        assertTrue(photo.getLeft() < 0);
        // one finger drags the enlarged picture to the right, up to the screen's left edge
        int left = photo.getLeft();
        // Moving right by 20 pixels in two steps shifts the enlarged view right.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 200));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 110, 200));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 120, 200));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 120, 200));
        assertTrue(photo.getLeft() > left);

        // The save item goes straight to the menu handler, wrapped as in the order form tests.
        viewer.onOptionsItemSelected(new com.actionbarsherlock.internal.view.menu.MenuItemWrapper(new RoboMenuItem(R.id.save)));
        AppDriver.waitForText(viewer, "保存成功,请在相册中查看。");
        // The first page's picture is written into the photo directory as class-1.png and must not
        // be empty.
        File saved = new File(SdCardFileUtil.getPhotoDir(), "class-1.png");
        assertTrue(saved.length() > 0);
        // The media scan arrives asynchronously, and its first recorded call must name the saved
        // file.
        AppDriver.waitFor(() -> !MediaProvider.scanned.isEmpty(), 10000);
        assertTrue(MediaProvider.scanned.toString(), MediaProvider.scanned.get(0).contains(saved.getName()));
    }
}
