package zalnevia.mobile.child.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

import jodd.io.FileNameUtil;
import jodd.io.FileUtil;

import zalnevia.mobile.child.model.SystemException;

public class SdCardFileUtil extends FileUtil {

    private static final String tag = SdCardFileUtil.class.getSimpleName();

    /**
     * Throws SystemException instead of returning null when external storage is not mounted.
     */
    public static File getSdCardDir() throws SystemException {
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            throw new SystemException("SD卡不存在！");
        }
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Creates the photo directory when it is absent; the mkdirs result is not checked.
     */
    public static File getPhotoDir() throws SystemException {
        String cacheDirSt = getSdCardDir() + File.separator + "sunnysoftchild"
                + File.separator + "photo";
        File cacheDir = new File(cacheDirSt);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * Opens a session, uploads the file under its extension, and always closes the session in
     * finally.
     */
    public static String[] uploadFile(File file) throws SystemException {
        org.b.b.i manager = new org.b.b.i();
        org.b.b.k session;
        try {
            // 使下面的IOException捕获合法
            if (false) {
                throw (IOException) null;
            }
            // The "if (false)" throw above only makes this catch of IOException compile.
            session = manager.b();
        } catch (IOException e) {
            throw new SystemException("文件服务器连接失败！", e);
        }
        org.b.b.f uploader = new org.b.b.f(session, null);
        try {
            return uploader.a(file.getAbsolutePath(), FileNameUtil.getExtension(file.getAbsolutePath()), null);
        } catch (IOException e) {
            throw new SystemException("上传文件没找到！", e);
        } catch (org.b.a.b e) {
            throw new SystemException("上传文件失败！", e);
        } finally {
            if (session != null) {
                try {
                    // An IOException raised while closing replaces any result or exception from
                    // the upload.
                    session.c();
                } catch (IOException e) {
                    throw new SystemException("文件服务器断开失败！", e);
                }
            }
        }
    }
}
