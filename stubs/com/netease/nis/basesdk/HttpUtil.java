// Stand-in for NetEase's base SDK HTTP helper (com.netease.nis.basesdk, not served): a plain GET on a worker thread,
// the body or the failure handed to the callback. There is no carrier data network to bind to here, so the
// "by mobile net" form goes out on the default network.
package com.netease.nis.basesdk;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {
    public interface ResponseCallBack {
        void onSuccess(String response);

        void onError(int code, String msg);
    }

    public static void doGetRequestByForm(String url, ResponseCallBack callBack) {
        new Thread(() -> get(url, callBack)).start();
    }

    public static void doGetRequestByMobileNet(Context context, String url, ResponseCallBack callBack) {
        doGetRequestByForm(url, callBack);
    }

    private static void get(String url, ResponseCallBack callBack) {
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setConnectTimeout(5000);
            con.setReadTimeout(5000);
            int code = con.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                callBack.onError(code, con.getResponseMessage());
                return;
            }
            InputStream in = con.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            callBack.onSuccess(out.toString("UTF-8"));
        } catch (Exception e) {
            callBack.onError(-1, e.getMessage());
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
