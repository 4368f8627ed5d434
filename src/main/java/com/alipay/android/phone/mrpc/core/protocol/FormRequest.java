/*
 * Builds a form-encoded RPC request body. The JSON-serialized payload, the operation name, the API
 * version and the JSON-serialized params are written as name/value pairs, which
 * URLEncodedUtils.format joins into key=value pairs separated by '&'. Only setPayload fills the
 * payload field, so encode leaves that pair out when setPayload was never called or was given
 * null.
 */
package com.alipay.android.phone.mrpc.core.protocol;

import apkmanager.stringen.v1.StringUnscrambler;

import app.json.JsonSerializer;

import com.alipay.android.phone.mrpc.core.RpcException;

import java.util.ArrayList;
import java.util.Objects;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public final class FormRequest extends RpcRequest {
    private int apiVersion;
    private Object request;

    public FormRequest(int i, String str, Object obj) {
        super(str, obj);
        this.apiVersion = i;
    }

    @Override
    public final void setPayload(Object obj) {
        this.request = obj;
    }

    @Override
    public final byte[] encode() {
        try {
            ArrayList arrayList = new ArrayList();
            if (this.request != null) {
                arrayList.add(new BasicNameValuePair(StringUnscrambler.unscramble("").intern(), JsonSerializer.toJson(this.request)));
            }
            arrayList.add(new BasicNameValuePair(StringUnscrambler.unscramble("").intern(), this.operation));
            // The version is written as decimal text, so 3 becomes "3".
            arrayList.add(new BasicNameValuePair(StringUnscrambler.unscramble("").intern(), this.apiVersion + ""));
            Objects.toString(this.params);
            arrayList.add(new BasicNameValuePair(StringUnscrambler.unscramble("").intern(), this.params == null ? StringUnscrambler.unscramble("").intern() : JsonSerializer.toJson(this.params)));
            return URLEncodedUtils.format(arrayList, StringUnscrambler.unscramble("").intern()).getBytes();
        } catch (Exception e) {
            // Any failure while serializing or encoding becomes an RpcException with code 9 that
            // keeps the original exception as its cause.
            throw new RpcException(Integer.valueOf(9), (StringUnscrambler.unscramble("").intern() + this.params + StringUnscrambler.unscramble("").intern() + e) == null ? "" : e.getMessage(), e);
        }
    }
}
