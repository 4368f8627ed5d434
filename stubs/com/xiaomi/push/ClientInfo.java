// Stand-in for the Xiaomi push SDK's client helper: app/device info, cache file checks under the app's files, and the
// upload of report lines (no stats server here: the uploaded lines are kept in memory).
package com.xiaomi.push;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ClientInfo {
    public static final long MAX_FILE_SIZE = 10 * 1024;
    public static final List<String> uploaded = new ArrayList<>();
    private static volatile String packageName = "";

    private ClientInfo() {
    }

    public static ClientInfo create(Context context) {
        packageName = context.getPackageName();
        return new ClientInfo();
    }

    public static String getAppInfo() {
        return packageName;
    }

    public static String getPackageName(Context context) {
        packageName = context.getPackageName();
        return packageName;
    }

    /** The AES key for cached events, Base64, kept in the app's preferences (none set: events are not encrypted). */
    public static String getEncryptKey(Context context) {
        return context.getSharedPreferences("mipush_stats", Context.MODE_PRIVATE).getString("aes_key", null);
    }

    public static byte[] decodeKey(String key) {
        try {
            return Base64.decode(key, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static boolean isFileUsable(Context context, String path) {
        File file = new File(path);
        return !file.exists() || file.length() < MAX_FILE_SIZE;
    }

    public static boolean isFileWritable(Context context, String path) {
        return isFileUsable(context, path);
    }

    public static File[] listFiles(Context context, String dir) {
        File folder = new File(context.getFilesDir(), dir);
        return folder.listFiles();
    }

    public static void moveFiles(Context context, String fromDir, String toDir) {
        File[] files = new File(context.getFilesDir(), fromDir).listFiles();
        if (files == null) {
            return;
        }
        File target = new File(context.getFilesDir(), toDir);
        target.mkdirs();
        for (File file : files) {
            file.renameTo(new File(target, file.getName()));
        }
    }

    public static void prepareFileDir(Context context, String fromDir, String toDir) {
        moveFiles(context, fromDir, toDir);
    }

    public static synchronized void reportLines(Context context, List<String> lines) {
        uploaded.addAll(lines);
    }

    public static synchronized void upload(Context context, List<String> lines) {
        uploaded.addAll(lines);
    }
}
