/*
 * Writes encoded log lines into one file per formatted date under a directory and removes older
 * files. open creates the directory if needed, names the file from the current date using an
 * unscrambled pattern, and opens it for appending, pruning old files only when it has just created
 * a new one. write encodes each line with DeviceUtils, and close flushes and releases the writer.
 * The call order is open, then write, then close; write does nothing when no writer is open.
 */
package com.meizu.cloud.pushsdk.support;

import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

class LogFileWriter {
    private final SimpleDateFormat dateFormat;
    private final DeviceUtils encoder;
    /**
     * Non-null only between open and close.
     */
    private BufferedWriter writer;

    public LogFileWriter() {
        dateFormat = new SimpleDateFormat(StringUnscrambler.unscramble("").intern());
        encoder = new DeviceUtils(StringUnscrambler.unscramble("").intern());
    }

    public void open(String logsDirectory) throws IOException {
        File logsDir = new File(logsDirectory);
        // Checks exists first because mkdirs returns false for a directory that already exists,
        // which would otherwise be treated as a failure.
        if (!logsDir.exists() && !logsDir.mkdirs()) {
            throw new IOException(StringUtil.buildMessage(StringUnscrambler.unscramble("").intern(), logsDirectory, StringUnscrambler.unscramble("").intern()));
        } else {
            String fileName = dateFormat.format(new Date());
            File logFile = new File(logsDirectory, StringUtil.buildFileName(fileName, StringUnscrambler.unscramble("").intern()));
            // Pruning runs only when a new file is created, not on every open.
            if (!logFile.exists()) {
                if (logFile.createNewFile()) {
                    deleteOldFiles(logsDir);
                } else {
                    // Creation failure is only logged; the FileWriter below still tries to open
                    // the file and throws if it cannot.
                    Log.e(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern() + fileName + StringUnscrambler.unscramble("").intern());
                }
            }

            // Append mode lets several flushes with the same date add to one file.
            writer = new BufferedWriter(new FileWriter(logFile, true));
        }
    }

    public void close() throws IOException {
        if (writer != null) {
            writer.flush();
            writer.close();
            // Clearing the field turns later writes into no-ops and makes a second close harmless.
            writer = null;
        }

    }

    public void write(String prefix, String tag, String message) throws IOException {
        if (writer != null) {
            String separator = StringUnscrambler.unscramble("").intern();
            String entry = prefix + tag + separator + message;
            // Each entry is encoded separately from its bytes in the platform's default charset,
            // then followed by an unscrambled terminator.
            writer.write(this.encoder.encode(entry.getBytes()));
            writer.write(StringUnscrambler.unscramble("").intern());
        }

    }

    // keeps only the 7 most recently modified log files
    public void deleteOldFiles(File logsDir) {
        // Only files with the unscrambled suffix are counted, so other files in the directory are
        // never deleted.
        File[] files = logsDir.listFiles(new FileFilter() {
            public boolean accept(File file) {
                return file.getName().endsWith(StringUnscrambler.unscramble("").intern());
            }
        });
        // For example, with 9 matching files, sorting newest first leaves indices 7 and 8 as the
        // two oldest, and those are deleted; failed deletes are ignored.
        if (files != null && files.length > 7) {
            Arrays.sort(files, new NewestFirstComparator());
            for(int i = 7; i < files.length; ++i) {
                files[i].delete();
            }
        }
    }

    public class NewestFirstComparator implements Comparator {
        public int compareModified(File left, File right) {
            // Returns only a sign instead of casting the long difference to int, which avoids
            // overflow; a later timestamp sorts first.
            long diff = left.lastModified() - right.lastModified();
            if (diff > 0L) {
                return -1;
            } else {
                return diff == 0L ? 0 : 1;
            }
        }

        public int compare(Object left, Object right) {
            return compareModified((File)left, (File)right);
        }
    }
}
