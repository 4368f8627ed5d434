package com.tencent.mm.opensdk.diffdev.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The QR login builds its first request from the task's values, but stops before sending it: the HTTP method is a
 * hidden (empty) string, which HttpURLConnection.setRequestMethod refuses (the request helper logs the refusal),
 * and the listener is told of a network error.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTaskTest {

    @Test
    public void stopsAtTheHiddenRequestMethod() {
        List<OAuthErrCode> results = new ArrayList<>();
        OAuthListener listener = new OAuthListener() {
            @Override
            public void onAuthGotQrcode(String url, byte[] image) {
            }

            @Override
            public void onQrcodeScanned() {
            }

            @Override
            public void onAuthFinish(OAuthErrCode code, String authCode) {
                results.add(code);
            }
        };
        QrCodeTask task = new QrCodeTask("http://127.0.0.1:9/qrconnect?appid=wx1", "sig", "&scope=login",
                "&nonce=2", "&ts=3", listener);
        task.onPostExecute(task.doInBackground(new Void[0]));
        // The JDK's refusal of an empty method name, as setRequestMethod words it.
        assertTrue(ShadowLog.getLogs().stream()
                .anyMatch(item -> item.type == Log.ERROR && item.msg.equals("Invalid HTTP method: ")));
        assertEquals(OAuthErrCode.WechatAuth_Err_NetworkErr, results.get(0));
    }
}
