package cn.com.chinatelecom.account.a;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;

public class TraceCacheFile {

    public static String a(Context context) {
        File file = c(context);
        StringBuilder buff = new StringBuilder();

        if (file != null && file.exists()) {
            InputStream inputStream = null;
            Reader reader = null;
            BufferedReader reader2 = null;

            try {
                inputStream = new FileInputStream(file);
                reader = new InputStreamReader(inputStream);
                reader2 = new BufferedReader(reader);

                while (true) {
                    String line = reader2.readLine();
                    if (line == null) {
                        break;
                    }
                    buff.append(line);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (reader2 != null) {
                try {
                    reader2.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return buff.toString();
    }

    public static void a(Context context, String str) {
        File file = c(context);
        if (file != null && file.exists()) {
            a(file, str);
            return;
        }
        file = b(context);
        a(file, str);
    }

    private static void a(File file, String str) {
        if (file != null) {
            if (file.exists()) {
                Writer writer = null;
                BufferedWriter bufferedWriter = null;
                try {
                    writer = new FileWriter(file, false);
                    bufferedWriter = new BufferedWriter(writer);
                    if (TextUtils.isEmpty(str)) {
                        str = "";
                    }
                    bufferedWriter.write(str);
                    bufferedWriter.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (bufferedWriter != null) {
                        try {
                            bufferedWriter.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    // recreates the file empty, making its folder first if needed
    private static File b(Context context) {
        if (context != null) {
            try {
                String dir_path = context.getFilesDir() + StringUnscrambler._se_v1("").intern();
                File dir = new File(dir_path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, StringUnscrambler._se_v1("").intern());
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                return file;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static File c(Context context) {
        if (context != null) {
            try {
                String dir_path = context.getFilesDir() + StringUnscrambler._se_v1("").intern();
                File dir = new File(dir_path);
                if (!dir.exists()) {
                    return null;
                }
                File file = new File(dir, StringUnscrambler._se_v1("").intern());
                if (!file.exists()) {
                    return null;
                }
                return file;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
