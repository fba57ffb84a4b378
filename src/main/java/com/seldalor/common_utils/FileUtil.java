/*
 * Saves and reads small UTF-8 text files by path. Write errors are logged, and read errors give
 * "".
 */
package com.seldalor.common_utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small text files, e.g. ids kept on shared storage.
 */
public class FileUtil {

    /**
     * Writes the text (UTF-8) to the path, creating its folder.
     */
    public static void saveFile(String path, String content) {
        File file = new File(path);
        File parent = file.getParentFile();
        // The result of mkdirs is not checked. If it fails, the write below fails and that error
        // is logged.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // FileOutputStream replaces any existing content, and try-with-resources closes the stream
        // even on error.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        } catch (Exception e) {
            // Errors are logged at error level and not passed to the caller, so a caller cannot
            // tell whether the save succeeded.
            HmLogUtils.e("saveFile " + path + ": " + e);
        }
    }

    /**
     * The file's text, or "" when it cannot be read.
     */
    public static String readFileStr(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 1024-byte chunks into memory, so the whole file is held at once.
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding only after every byte is read keeps multi-byte characters that span chunk
            // borders intact.
            return out.toString("UTF-8");
        } catch (Exception e) {
            // A missing file is logged at debug level only and gives "".
            HmLogUtils.d("readFileStr " + path + ": " + e);
            return "";
        }
    }
}
