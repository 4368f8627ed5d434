// Stand-in for the mobile RPC library's response base (missing from the app): the expected result type and the body.
package com.alipay.android.phone.mrpc.core.protocol;

import java.lang.reflect.Type;

public abstract class RpcResponse {
    protected Type type;
    protected byte[] body;

    public RpcResponse(Type type, byte[] body) {
        this.type = type;
        this.body = body;
    }

    public abstract Object parse();
}
