/*
 * Reads a whole file from the app's assets into a String. It returns an empty string for an empty
 * name, for a name that is a directory on the file system, or on any I/O failure. Bytes are copied
 * in 8192-byte chunks into memory and then decoded with a named charset.
 */
package com.huawei.hms.framework.network.grs.helper;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.huawei.hms.framework.common.IoUtils;
import com.huawei.hms.framework.common.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AssetReader {
    private static final String logTag = "";


    /**
     * 读取Assets下指定文件的内容
     *
     * @param fileName 文件名
     * @param context  上下文
     * @return 文件内容，读取失败时返回空字符串
     */
    public static String readAssetFile(String fileName, Context context) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        InputStream is = null;

        try {
            File f = new File(fileName);
            // java.io.File checks the device file system, not the asset tree, so an asset folder
            // path that does not exist on disk passes this check.
            if (f.isDirectory()) {
                return "";
            } else {
                is = context.getAssets().open(fileName);
            }

            int read = -1;
            byte[] buffer = new byte[8192];
            while ((read = is.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            // An unknown charset name throws UnsupportedEncodingException, an IOException
            // subclass, so it also falls through to the empty-string return.
            return new String(outputStream.toByteArray(), StringUnscrambler.unscramble("").intern());
        } catch (IOException ioe) {
            Logger.w(logTag, StringUnscrambler.unscramble("").intern(), fileName);
        } finally {
            // Both closes run on every path, including the directory return, where is is still
            // null.
            IoUtils.closeSecure(outputStream);
            IoUtils.closeSecure(is);
        }
        return "";
    }


}
