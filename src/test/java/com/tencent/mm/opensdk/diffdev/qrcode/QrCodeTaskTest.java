package com.tencent.mm.opensdk.diffdev.qrcode;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The QR login builds its first request from the task's values, but stops before sending it: the HTTP method is a
 * hidden (empty) string, so no request reaches the (loopback) server and the listener is told of a network error.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTaskTest {

    @Test
    public void stopsAtTheHiddenRequestMethod() throws Exception {
        List<String> requests = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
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
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/qrconnect?appid=";
            QrCodeTask task = new QrCodeTask(base + "wx1", "sig", "&scope=login", "&nonce=2", "&ts=3", listener);
            task.onPostExecute(task.doInBackground(new Void[0]));
        } finally {
            server.stop(0);
        }
        assertEquals(0, requests.size());
        assertEquals(OAuthErrCode.WechatAuth_Err_NetworkErr, results.get(0));
    }
}
