/*
 * Static helpers with fallbacks instead of exceptions: one reads a short text file whose path is
 * built around an integer, and one fetches the context's package name.
 */
package app.crash;

import android.content.Context;

import apkmanager.stringen.v1.StringUnscrambler;

import java.io.FileReader;
import java.io.Reader;

public abstract class SystemFiles {
    public static int state;
    public static final int BASE_VALUE = 0;

    static {
        String value = StringUnscrambler._se_v1("").intern();
        String separator = StringUnscrambler._se_v1("").intern();
        value.split(separator);
        StringUnscrambler._se_v1("").intern().split(separator);
    }

    public static String readProcFile(int i) {
        Reader fileReader = null;
        try {
            fileReader = new FileReader(new StringBuilder().append(StringUnscrambler._se_v1("").intern()).append(i).append(StringUnscrambler._se_v1("").intern()).toString());
            // A single read call fills at most 512 characters, so any longer content is cut off.
            char[] cArr = new char[512];
            fileReader.read(cArr);
            // content ends at the first NUL character
            int length = 0;
            while (length < 512 && cArr[length] != 0) {
                length++;
            }
            String substring = new String(cArr).substring(0, length);
            try {
                fileReader.close();
            } catch (Throwable closeError) {
            }
            return substring;
        } catch (Throwable th) {
            // On any failure the reader is closed if it was opened, and the integer itself is
            // returned as text, so a failed read for 42 yields "42".
            if (!ReportUtils.logThrowable(2, th)) {
                th.printStackTrace();
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Throwable closeError) {
                }
            }
            return String.valueOf(i);
        }
    }

    public static String getPackageName(Context context) {
        // A null context returns null, while a lookup that throws is logged and returns a fixed
        // fallback string instead.
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageName();
        } catch (Throwable th) {
            if (!ReportUtils.logThrowable(2, th)) {
                th.printStackTrace();
            }
            return StringUnscrambler._se_v1("").intern();
        }
    }
}
