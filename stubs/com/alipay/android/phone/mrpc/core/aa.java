// Stand-in for the Alipay mRPC client's RPC configuration (com.alipay.android.phone.mrpc.core.aa): the gateway
// group the calls go to.
package com.alipay.android.phone.mrpc.core;

public final class aa {
    public String group;

    public void a(String group) {
        this.group = group;
    }
}
