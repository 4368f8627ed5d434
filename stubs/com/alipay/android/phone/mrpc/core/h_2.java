// Stand-in for the Alipay mRPC client factory (com.alipay.android.phone.mrpc.core.h_2). The RPC gateway can't be
// had, so a() hands out a client of the interface whose every call fails with an RpcException, as an unreachable
// gateway does.
package com.alipay.android.phone.mrpc.core;

import android.content.Context;

import java.lang.reflect.Proxy;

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
            throw new RpcException(7, config == null ? null : config.group);
        });
    }
}
