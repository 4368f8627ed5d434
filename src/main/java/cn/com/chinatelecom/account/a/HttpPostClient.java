package cn.com.chinatelecom.account.a;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpPostClient {

    private static final String a = "";

    public static String a(Context context, String url, String body) {
        String contentType = StringUnscrambler._se_v1("").intern();
        String result = "";
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestProperty(StringUnscrambler._se_v1("").intern(),
                    StringUnscrambler._se_v1("").intern());
            urlConnection.setRequestMethod(StringUnscrambler._se_v1("").intern());
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.setUseCaches(false);
            urlConnection.addRequestProperty(StringUnscrambler._se_v1("").intern(),
                    contentType);
            if (!TextUtils.isEmpty(body)) {
                DataOutputStream outputStream = new DataOutputStream(new BufferedOutputStream(urlConnection.getOutputStream()));
                outputStream.write(body.getBytes(contentType));
                outputStream.flush();
                outputStream.close();
            } else {
                urlConnection.connect();
            }
            if (urlConnection.getResponseCode() != 200) {
                result = "";
            } else {
                inputStream = urlConnection.getInputStream();
                StringBuilder str_buff = new StringBuilder();
                reader = new BufferedReader(new InputStreamReader(inputStream));
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        result = str_buff.toString();
                        break;
                    }
                    str_buff.append(line);
                    str_buff.append(StringUnscrambler._se_v1("").intern());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            if (reader != null) {
                reader.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
