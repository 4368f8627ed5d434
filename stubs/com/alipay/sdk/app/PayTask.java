// Stand-in for the Alipay SDK's pay task (com.alipay.sdk.app.PayTask, not served): no pay service is here, so it
// pays nothing; g() takes down the progress dialog the task shows while it waits.
package com.alipay.sdk.app;

import android.app.Activity;
import android.app.Dialog;

public class PayTask {
    public final Activity a;
    public Dialog b;

    public PayTask(Activity activity) {
        this.a = activity;
    }

    public void g() {
        if (b != null && b.isShowing()) {
            b.dismiss();
        }
        b = null;
    }
}
