/*
 * Opens a zip by its path and gives each entry to the callback in order until the callback returns
 * true. The try-with-resources block closes the file on every exit, including an early stop or an
 * exception.
 */
package com.seldalor.bl_base.utils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * zip归档帮助类
 */
public class ZipUtil {
    /**
     * 遍历Zip中的文件
     * @param zipPath zip的绝对路径
     * @param callback 遍历结果回调
     */
    public static void foreachZip(String zipPath, IZipCallback callback){
        try (ZipFile zipFile = new ZipFile(zipPath)) {
            Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
            while (enumeration.hasMoreElements()){
                ZipEntry zipEntry = enumeration.nextElement();
                // An unchecked exception thrown by the callback is not caught by the IOException
                // handler below, so it reaches the caller after the file is closed.
                boolean stop = callback.onForeach(zipEntry);
                if(stop){
                    break;
                }
            }
        } catch (IOException e) {
            // The error is only printed, so the caller cannot tell a failed open from an archive
            // that has no entries.
            e.printStackTrace();
        }
    }

    public interface IZipCallback{
        /**
         * @return true 停止遍历，false 继续遍历
         */
        boolean onForeach(ZipEntry zipEntry);
    }
}
