/*
 * Unpacks a zip archive into a target directory and reports whether any bytes were written.
 * extract() runs extractEntries(), which writes each file entry under the target directory through
 * copyStream() and sums the bytes copied. The first file entry's leading name segment names a
 * folder under the target; when that path differs from the target's absolute path, the folder is
 * passed to AppConfig.copyFolder with the target path and deleted afterwards. The archive itself
 * is deleted at the end of extractEntries(), after success or a caught failure, so one instance
 * serves a single extraction.
 */
package com.meizu.cloud.pushsdk.notification.archive;

import android.os.SystemClock;

import apkmanager.stringen.v1.StringUnscrambler;
import com.meizu.cloud.log.Logger2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ZipExtractor {

    private final File zipFile;
    private final File targetDir;
    /**
     * Absolute form of targetDir, compared at the end of extractEntries() with the derived folder
     * path.
     */
    private final String targetPath;

    public ZipExtractor(String zipPath, String dirPath) {
        zipFile = new File(zipPath);
        targetDir = new File(dirPath);
        targetPath = targetDir.getAbsolutePath();
        Logger2.info(StringUnscrambler._se_v1("")
                .intern(), new StringBuilder(StringUnscrambler._se_v1("")
                .intern()).append(zipFile.toString()).toString());
        Logger2.info(StringUnscrambler._se_v1("")
                .intern(), new StringBuilder(StringUnscrambler._se_v1("")
                .intern()).append(targetDir.toString()).toString());
    }


    /**
     * Copies in 8192-byte chunks and returns the bytes written. On a read or write IOException it
     * logs the error and returns the partial count instead of throwing.
     */
    private int copyStream(InputStream is, OutputStream os) {
        String inputCloseError = StringUnscrambler._se_v1("")
                .intern();
        String outputCloseError = StringUnscrambler._se_v1("")
                .intern();
        String TAG = StringUnscrambler._se_v1("")
                .intern();
        final int BUFFER = 8192;
        byte[] data = new byte[BUFFER];
        int count;
        int totalCount = 0;

        BufferedInputStream bis = new BufferedInputStream(is, BUFFER);
        BufferedOutputStream bos = new BufferedOutputStream(os, BUFFER);
        try {
            while ((count = bis.read(data, 0, BUFFER)) != -1) {
                bos.write(data, 0, count);
                totalCount += count;
            }
            bos.flush();
        } catch (IOException ex) {
            Logger2.error(TAG, StringUnscrambler._se_v1("")
                    .intern() + ex.toString());
        } finally {
            // Both streams are closed here, which also closes the streams passed in, so the caller
            // never needs to close them.
            try {
                bos.close();
            } catch (IOException ex) {
                Logger2.error(TAG, new StringBuilder(outputCloseError).append(ex.toString()).toString());
            }
            try {
                bis.close();
            } catch (IOException ex) {
                Logger2.error(TAG, new StringBuilder(inputCloseError).append(ex.toString()).toString());
            }
        }
        return totalCount;
    }

    private void deleteZipFile() {
        if (zipFile != null && zipFile.exists()) {
            boolean result = zipFile.delete();
            String TAG = StringUnscrambler._se_v1("")
                    .intern();
            String desc = StringUnscrambler._se_v1("")
                    .intern();
            // Only the first log fragment depends on whether delete() succeeded; desc is shared by
            // both outcomes.
            String[] table = result ?
                    new String[]{StringUnscrambler._se_v1("")
                            .intern(), desc} :
                    new String[]{StringUnscrambler._se_v1("")
                            .intern(), desc};
            Logger2.info(TAG,
                    new StringBuilder(table[0]).append(zipFile.toString()).append(table[1]).toString());
        }
    }

    private long extractEntries() {
        String prefix = StringUnscrambler._se_v1("")
                .intern();
        String format = StringUnscrambler._se_v1("")
                .intern();
        String TAG = StringUnscrambler._se_v1("")
                .intern();
        // This is CPU time used by the current thread, not wall-clock time, so time spent blocked
        // on I/O is not counted in the logged duration.
        long start = SystemClock.currentThreadTimeMillis();
        long totalBytes = 0;
        boolean retVal = false;
        String versionName = null;
        ZipFile zip = null;
        try {
            zip = new ZipFile(zipFile);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Directories are skipped because their paths are created on demand from each
                // file's parent.
                if (entry.isDirectory())
                    continue;
                String name = entry.getName();

                // An entry whose name contains this marker aborts the loop. The generic Exception
                // handler catches it, so files written before it remain on disk.
                if (name != null && name.contains(StringUnscrambler._se_v1("")
                        .intern())) {
                    throw new Exception(StringUnscrambler._se_v1("")
                            .intern());
                }

                // split treats format as a regular expression. The first piece of the first file
                // entry's name becomes versionName, and a name without a match is used whole.
                if (versionName == null && name != null) {
                    versionName = name.split(format)[0];
                    Logger2.info(TAG, StringUnscrambler._se_v1("")
                            .intern() + targetDir + format + versionName);
                }

                if (name != null) {
                    File file = new File(targetDir, name);
                    // If mkdirs() fails, the log records it and the FileOutputStream below will
                    // throw, ending extraction through the IOException handler.
                    if (!file.getParentFile().exists()) {
                        String tmp = file.getParentFile().mkdirs() ?
                                StringUnscrambler._se_v1("")
                                        .intern() + file.getParentFile().getAbsolutePath() :
                                StringUnscrambler._se_v1("")
                                        .intern() + file.getParentFile().getAbsolutePath();
                        Logger2.info(TAG, tmp);
                    }

                    FileOutputStream output = new FileOutputStream(file);
                    InputStream input = zip.getInputStream(entry);
                    // A copy error inside copyStream is only logged, so a truncated file can still
                    // be counted and the loop continues.
                    totalBytes += copyStream(input, output);
                    output.close();
                }
            }
            // the archive's first folder is not the target itself: copy it over, removed after logging
            String tmp = targetDir + format + versionName;
            // When no file entry was found, versionName is still null, so tmp ends in "null".
            if (!targetPath.equals(tmp)) {
                AppConfig.copyFolder(tmp, targetPath);
                retVal = true;
            }
        } catch (ZipException ex) {
            Logger2.error(TAG, StringUnscrambler._se_v1("")
                    .intern() + ex.toString());
        } catch (IOException ex) {
            Logger2.error(TAG, prefix + ex.toString());
        } catch (Exception ex) {
            Logger2.error(TAG, StringUnscrambler._se_v1("")
                    .intern() + ex.toString());
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ex) {
                    Logger2.error(TAG, new StringBuilder(prefix).append(ex.toString()).toString());
                }
            }
        }

        long end = SystemClock.currentThreadTimeMillis();
        Logger2.info(TAG,
                new StringBuilder(StringUnscrambler._se_v1("")
                        .intern()).append(zipFile).append(StringUnscrambler._se_v1("")
                        .intern()).append(end - start).toString());

        // retVal is set only after copyFolder returns, so the source folder is removed only when
        // the copy step completed.
        if (retVal)
            AppConfig.deleteFolder(targetDir + format + versionName);

        // Runs even after an exception, so a failed archive cannot be retried from the same path.
        deleteZipFile();
        return totalBytes;
    }

    /**
     * Returns true for any positive byte count. An archive holding only empty files yields false,
     * and one that fails after writing some bytes still yields true.
     */
    public boolean extract() {
        long value = extractEntries();
        return value > 0;
    }
}
