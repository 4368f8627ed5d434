/*
 * Decodes an RPC response body as a JSON object whose integer status field must be 1000. Any other
 * status is thrown as an RpcException carrying that status and the server's message. On 1000, the
 * result field is returned as raw text when the target type is String, and is otherwise
 * deserialized into the target type.
 */
package com.alipay.android.phone.mrpc.core.protocol;

import apkmanager.stringen.v1.StringUnscrambler;

import app.json.JsonDeserializer;

import com.alipay.android.phone.mrpc.core.RpcException;

import java.lang.reflect.Type;

import org.json.JSONObject;

public final class JsonResponse extends RpcResponse {
    public JsonResponse(Type type, byte[] body) {
        super(type, body);
    }

    @Override
    public final Object parse() {
        try {
            String str = new String(this.body);
            Thread.currentThread().getId();
            JSONObject jSONObject = new JSONObject(str);
            int i = jSONObject.getInt(StringUnscrambler.unscramble("").intern());
            if (i != 1000) {
                throw new RpcException(Integer.valueOf(i), jSONObject.optString(StringUnscrambler.unscramble("").intern()));
            } else if (this.type == String.class) {
                return jSONObject.optString(StringUnscrambler.unscramble("").intern());
            } else {
                return JsonDeserializer.fromJson(jSONObject.optString(StringUnscrambler.unscramble("").intern()), this.type);
            }
        } catch (RpcException e) {
            // Rethrown as is, so server statuses keep their own code instead of becoming 10.
            throw e;
        } catch (Exception e) {
            throw new RpcException(Integer.valueOf(10), (StringUnscrambler.unscramble("").intern() + new String(this.body) + StringUnscrambler.unscramble("").intern() + e) == null ? "" : e.getMessage());
        }
    }
}
