// Stand-in for the mobile RPC library's request base (missing from the app): the operation and its parameters.
package com.alipay.android.phone.mrpc.core.protocol;

public abstract class RpcRequest {
    protected String operation;
    protected Object params;

    public RpcRequest(String operation, Object params) {
        this.operation = operation;
        this.params = params;
    }

    public abstract void setPayload(Object payload);

    public abstract byte[] encode();
}
