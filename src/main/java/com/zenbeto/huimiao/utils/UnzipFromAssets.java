/*
 * Extracts a zip from the app's assets into a directory, streaming each entry through one 8 KB
 * buffer. Directory entries become folders. A file entry is written unless it already exists and
 * isReWrite is false.
 */
package com.zenbeto.huimiao.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipFromAssets {

    /**
     * 把 assets 中的 zip 解压到 outputDirectory
     *
     * @param isReWrite 已存在的文件是否覆盖
     */
    public static void unZip(Context context, String assetName, String outputDirectory, boolean isReWrite) throws IOException {
        new File(outputDirectory).mkdirs();
        ZipInputStream zipInputStream = new ZipInputStream(context.getAssets().open(assetName));
        byte[] buffer = new byte[8192];
        ZipEntry zipEntry;
        while ((zipEntry = zipInputStream.getNextEntry()) != null) {
            // Each entry name is resolved against outputDirectory, so "img/a.png" becomes
            // outputDirectory/img/a.png.
            File file = new File(outputDirectory, zipEntry.getName());
            if (zipEntry.isDirectory()) {
                file.mkdirs();
            } else if (isReWrite || !file.exists()) {
                // Parents are created here too, since a file entry can come before its directory
                // entry, or without one.
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                int len;
                // read returns -1 at the end of the current entry, not of the whole archive, so
                // this loop copies one entry; getNextEntry skips the data of entries that are not
                // copied.
                while ((len = zipInputStream.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.close();
            }
        }
        zipInputStream.close();
    }
}
