/*
 * Stores downloaded bitmaps as JPEG files in a cache folder on external storage, one file per URL,
 * named by the URL's MD5 with a .cach suffix; it also gives the record folder path. Building an
 * instance runs removeCache, which deletes the oldest files when the folder passes 10 MiB or free
 * space drops under 10 MiB. loadBitmap refreshes a hit's modified time through touchFile. Because
 * trimming sorts by that time, the least recently read files go first. saveBitmap writes nothing
 * when free space is under 10 MiB.
 */
package zalnevia.mobile.child.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

import jodd.util.StringUtil;

public class ImageFileCache {

    /**
     * Returns the empty string when external storage is not mounted; getRecordDir tests for that
     * case.
     */
    public static String getExternalPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir != null ? sdDir.toString() : "";
    }

    /**
     * Falls back to the app's internal files directory when no external path exists, and creates
     * the external record folder on first use.
     */
    public static String getRecordDir(Context context) {
        String dir;
        String extDir = getExternalPath();
        if (!StringUtil.isEmpty(extDir)) {
            dir = extDir + "/sunnysoftchild/record";
            File dirFile = new File(dir);
            if (!dirFile.exists()) dirFile.mkdirs();
        } else {
            dir = context.getFilesDir().getAbsolutePath();
        }
        return dir;
    }

    // 初始化时判断可以缓存的大小
    public ImageFileCache() {
        //清理文件缓存
        removeCache(getCacheDir());
    }

    /**
     * Free space in whole MiB: available blocks times block size, divided by 1024*1024 and
     * truncated; e.g. 5000 blocks of 4096 bytes give 20480000 bytes, which is 19 MiB.
     */
    private int getAvailableMb(){
        StatFs statfs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // 取得sdcard文件系统中可用文件块的个数
        double blocks = statfs.getAvailableBlocks();
        // 获取文件块的大小(文件储存单元的大小),单位是字节（byte）
        double size = statfs.getBlockSize();
        // 可用的空间大小
        double sdFreeMemory = blocks * size;
        return (int) (sdFreeMemory/(1024*1024));
    }

    //清理缓存
    private boolean removeCache(String dirPath) {
        // A missing or unreadable folder lists as null and counts as nothing to trim.
        File dir = new File(dirPath);
        File[] files = dir.listFiles();
        if(files == null){
            return true;
        }

        boolean status = false;
        //SD卡的状态
        String sdCardExist = Environment.getExternalStorageState();
        if (sdCardExist.equals(Environment.MEDIA_MOUNTED)) {
            int dirSize = 0;
            for (int i = 0; i < files.length; i++) {
                // Only .cach files count toward the 10485760-byte (10 MiB) limit below.
                if (files[i].getName().contains(".cach")) {
                    dirSize += files[i].length();
                }
            }
            //当目录大小超出限制或SD卡空间不足时，删除最旧的约40%文件
            if (dirSize > 10485760 || 10 > getAvailableMb()) {
                // Takes about 40% of the entries plus one; e.g. 10 files give (int)(4.0 + 1) = 5.
                // After the oldest-first sort these are the stalest entries, and only the .cach
                // names among them are deleted.
                int removeFactor = (int) ((0.4 * files.length) + 1);
                Arrays.sort(files, new FileModifiedComparator());
                for (int i = 0; i < removeFactor; i++) {
                    if (files[i].getName().contains(".cach")) {
                        files[i].delete();
                    }
                }
            }

            // True only when more than 10 MiB remain free after trimming.
            if (getAvailableMb() > 10) {
                status = true;
            }
        }

        return status;
    }

    private String getCacheDir(){
        return getExternalPath() + "/sunnysoftchild/Cach";
    }

    /**
     * Named by the MD5 of the whole URL, so different URLs with the same file name keep their own
     * cache entries.
     */
    private String toCacheFileName(String url){
        return CommonUtils.md5(url) + ".cach";
    }

    //缓存文件存取
    public Bitmap loadBitmap(String url) {
        String path = getCacheDir() + "/" + toCacheFileName(url);

        //文件是否存在
        File file = new File(path);
        if (file.exists()) {
            //读取文件
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // A file that cannot be decoded is deleted and the caller gets null, as on a miss, so
            // a later save can write it again.
            if (bitmap == null) {
                file.delete();
            } else {
                //改变文件日期，便于之后的文件清扫
                touchFile(path);
                return bitmap;
            }
        }
        return null;
    }

    public void saveBitmap(Bitmap bitmap, String url) {
        if (bitmap == null){
            return;
        }

        // Below 10 MiB free, the bitmap is silently left uncached.
        if (10 > getAvailableMb()) {
            return;
        }

        //保存文件
        String filename = toCacheFileName(url);
        //创建缓存目录
        String dirPath = getCacheDir();
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dirPath + "/" + filename);
        try {
            file.createNewFile();
            OutputStream outStream = new FileOutputStream(file);
            // JPEG at quality 100 keeps no alpha channel; loadBitmap decodes the file back with
            // BitmapFactory.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (FileNotFoundException e) {
            // Write failures are only logged; the caller is not told the save failed.
            Log.w("ImageFileCache", "FileNotFoundException");
        } catch (IOException e) {
            Log.w("ImageFileCache", "IOException");
        }
    }

    /**
     * Empties the cache folder through jodd's FileUtil.cleanDir and leaves the folder itself in
     * place.
     */
    public void clearCache() throws IOException {
        SdCardFileUtil.cleanDir(getCacheDir());
    }

    /**
     * Setting the modified time to now moves the file to the back of removeCache's oldest-first
     * order.
     */
    public void touchFile(String filename) {

        File f = new File(filename);
        f.setLastModified(System.currentTimeMillis());
    }
}
