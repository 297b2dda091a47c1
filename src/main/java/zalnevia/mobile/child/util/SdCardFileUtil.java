/*
 * Extends jodd's FileUtil with external-storage helpers and a FastDFS upload. getSdCardDir throws
 * SystemException unless external storage is mounted. getPhotoDir builds the sunnysoftchild/photo
 * folder under it and creates it if missing. uploadFile gets a tracker connection, uploads through
 * a StorageClient with the file's extension, and returns the upload result array.
 */
package zalnevia.mobile.child.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

import jodd.io.FileNameUtil;
import jodd.io.FileUtil;

import zalnevia.mobile.child.model.SystemException;

public class SdCardFileUtil extends FileUtil {

    private static final String tag = SdCardFileUtil.class.getSimpleName();

    public static File getSdCardDir() throws SystemException {
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            throw new SystemException("SD卡不存在！");
        }
        return Environment.getExternalStorageDirectory();
    }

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
     * Every failure surfaces as SystemException. The tracker session is closed in finally, so a
     * failure to close replaces any result or earlier exception.
     */
    public static String[] uploadFile(File file) throws SystemException {
        org.csource.fastdfs.TrackerClient manager = new org.csource.fastdfs.TrackerClient();
        org.csource.fastdfs.TrackerServer session;
        try {
            session = manager.getConnection();
        } catch (IOException e) {
            throw new SystemException("文件服务器连接失败！", e);
        }
        org.csource.fastdfs.StorageClient uploader = new org.csource.fastdfs.StorageClient(session, null);
        try {
            return uploader.upload_file(file.getAbsolutePath(), FileNameUtil.getExtension(file.getAbsolutePath()), null);
        } catch (IOException e) {
            throw new SystemException("上传文件没找到！", e);
        } catch (org.csource.common.MyException e) {
            throw new SystemException("上传文件失败！", e);
        } finally {
            if (session != null) {
                try {
                    session.close();
                } catch (IOException e) {
                    throw new SystemException("文件服务器断开失败！", e);
                }
            }
        }
    }
}
