// Stand-in for the Alipay SDK's download helper (shrunk name com.alipay.sdk.widget.h_2, not served): its context.
package com.alipay.sdk.widget;

import android.content.Context;

public class h_2 {
    public Context a;
}
