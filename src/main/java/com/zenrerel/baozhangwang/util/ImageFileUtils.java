/*
 * Writes images to external storage. saveBitmap and saveBitmapWithName compress a Bitmap to JPEG
 * bytes and hand them to saveBytesToFile, while downloadFile streams a URL straight to a file.
 * Both default to the bzw/img folder and pass the file name through resolveInside, which rejects
 * names that would land outside that folder.
 */
package com.zenrerel.baozhangwang.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

public class ImageFileUtils {
	/**
     * 保存图片到默认路径
     * 
     * @param
     *    logName 图片Guid或者Uid等做图片名称
     * @return 保存在本地路径
     */
    public static String saveBitmap(Context mContext, String logName, Bitmap bitmap) {
    		// The empty dirPath makes saveBytesToFile fall back to the default folder.
    		return saveBitmapWithName(mContext,"", logName,bitmap);
    }

    /**
     * 保存图片到指定路径
     * 
     * @param dirPath
     *            保存目录，为空时使用默认目录
     * @param name
     *            保存文件名
     * @return 保存在本地路径
     */

    public static String saveBitmapWithName(Context mContext, String dirPath,
            String name, Bitmap bitmap) {
        byte[] byteArrays = bitmapToJpegBytes(bitmap);
        return saveBytesToFile(mContext, dirPath, name,byteArrays);
    }

    /**
     * 将图片bitmap转换成byte[]类型。
     * 
     * @param bitmap
     *            指定的bitmap
     * @return byte[]
     */
    public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is the least lossy JPEG setting, and JPEG stores no alpha channel.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 保存 二进制流 byte[] 到指定的 类型为Image文件
     * 
     * @param jpeg 图片数据
     * @return 保存在本地路径，失败时为空字符串
     */
    public static String saveBytesToFile(Context mContext, String dirPath,
            String imageName, byte[] jpeg) {
        String mImageURL = "";

        FileOutputStream stream = null;
        try {

            // A null or blank dirPath selects the default folder, which mkdirs then creates along
            // with any missing parents.
            if (dirPath == null || dirPath.trim().length() == 0) {
                dirPath = Environment.getExternalStorageDirectory()
                        + "/bzw/img/";
            }
            File filedir = new File(dirPath);
            if (!filedir.exists()) {
            	filedir.mkdirs();
            }
            // Concatenating "" turns a null name into the text "null" instead of throwing.
            File file = resolveInside(filedir, imageName + "");
            mImageURL = file.getPath();
            stream = new FileOutputStream(file);
            stream.write(jpeg);

        } catch (Exception e) {
            // Any failure, including a rejected name, yields "" rather than a partial path, and a
            // failed close below resets the result the same way.
            mImageURL = "";
        } finally {

            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    mImageURL = "";
                }
            }
        }

        return mImageURL;
    }

    public static void downloadFile(String url, String fileName) throws Exception {
    	// Unlike saveBytesToFile, this never creates the folder, so it must already exist or
    	// FileOutputStream throws; failures propagate to the caller.
    	File target = resolveInside(new File(Environment.getExternalStorageDirectory()+"/bzw/img/"), fileName);
    	URL urlLink = new URL(url);
		DataInputStream dis = new DataInputStream(urlLink.openStream());
		FileOutputStream fos = new FileOutputStream(target);
		byte[] buffer = new byte[1024];
		int length;
		while((length = dis.read(buffer))>0){
			fos.write(buffer, 0, length);
		}
		dis.close();
		fos.close();
    }

    /**
     * Compares canonical paths so that ".." and symbolic links are resolved first: with dir
     * /sdcard/bzw/img, "../x.jpg" becomes /sdcard/bzw/x.jpg and is rejected. The separator is
     * appended so that a sibling such as /sdcard/bzw/img2 does not pass the prefix test.
     */
    private static File resolveInside(File dir, String name) throws IOException {
        File file = new File(dir, name);
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }
}
