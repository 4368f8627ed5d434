// Stand-in for the Alipay mRPC client factory (com.alipay.android.phone.mrpc.core.h_2). a() hands out a client of an
// RPC interface: each call is built into the project's form request (FormRequest: the operation, the API version and
// the arguments), posted to the gateway, and the gateway's answer is read by the project's JsonResponse into the
// method's return type. The gateway's own address can't be had: the calls go to the path "mrpc" of the app's chosen
// server (CryptoServerUtils.getServerUrl, a setting that points at this machine), where the backend stand-in answers.
package com.alipay.android.phone.mrpc.core;

import android.content.Context;

import app.diagnostics.CryptoServerUtils;

import com.alipay.android.phone.mrpc.core.protocol.FormRequest;
import com.alipay.android.phone.mrpc.core.protocol.JsonResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;

public final class h_2 {
    public final Context context;

    public h_2(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public <T> T a(Class<T> type, aa config) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            byte[] body = new FormRequest(1, type.getName() + '.' + method.getName(), args).encode();
            return new JsonResponse(method.getGenericReturnType(), post(body)).parse();
        });
    }

    private static byte[] post(byte[] body) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(CryptoServerUtils.getServerUrl() + "mrpc").openConnection();
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = con.getOutputStream()) {
                out.write(body);
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = con.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    answer.write(buf, 0, n);
                }
            }
            return answer.toByteArray();
        } catch (IOException e) {
            throw new RpcException(7, e.getMessage(), e);
        }
    }
}
