// Stand-in for the Alipay mRPC client's RPC configuration (com.alipay.android.phone.mrpc.core.aa): the gateway the
// caller names (its mode's address, a hidden string); h_2's calls go to the app's chosen server instead.
package com.alipay.android.phone.mrpc.core;

public final class aa {
    public String group;

    public void a(String group) {
        this.group = group;
    }
}
