// Stand-in for the Alipay SDK's auth task (com.alipay.sdk.app.AuthTask, not served): no auth service is here, so it
// grants nothing; d() takes down the progress dialog the task shows while it waits.
package com.alipay.sdk.app;

import android.app.Activity;
import android.app.Dialog;

public class AuthTask {
    public final Activity a;
    public Dialog b;

    public AuthTask(Activity activity) {
        this.a = activity;
    }

    public void d() {
        if (b != null && b.isShowing()) {
            b.dismiss();
        }
        b = null;
    }
}
