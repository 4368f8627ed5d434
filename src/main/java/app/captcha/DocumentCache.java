/*
 * Builds a path for a file inside a fixed subfolder of the app's external documents directory. It
 * clears that folder first, so earlier files there are removed before the new path is handed out.
 * It returns an empty string when the external storage state does not match the expected value.
 * The instance, client and call fields are not used by this method.
 */
package app.captcha;

import android.content.Context;
import android.os.Environment;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;

import java.io.File;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class DocumentCache
{
    public static DocumentCache instance;

    public final OkHttpClient client = new OkHttpClient();

    public Call call;

    public static String buildFilePath(Context context, String fileName)
    {
        if (Environment.getExternalStorageState().equals(StringUnscrambler.unscramble("").intern()))
        {
            String rootPath = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath();
            rootPath = StringUtil.buildString(new StringBuilder().append(rootPath), File.separator,
                    StringUnscrambler.unscramble("").intern());

            File argFile = new File(rootPath);

            // Empty the folder before handing out a new path inside it
            if (argFile.exists() && argFile.isDirectory())
            {
                File[] files = argFile.listFiles();

                for (File tmpFile : files)
                {
                    // Only direct entries are removed; a non-empty subdirectory makes delete
                    // return false and stays in place.
                    tmpFile.delete();
                }
            }

            String separator = File.separator;
            // Result unused; a separator is always appended below
            rootPath.endsWith(separator);

            // mkdirs creates the folder when it is missing; when it already exists it just returns
            // false.
            argFile.mkdirs();

            return rootPath + separator + fileName;
        }

        // Callers must test for an empty result, since this path never returns null.
        return "";
    }
}
