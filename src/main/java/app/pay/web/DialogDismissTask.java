/*
 * Runnable posted to dismiss a loading dialog later. mode records which constructor ran, and run()
 * either dismisses and nulls PayWebViewClient.loadingDialog (mode 0) or AuthActivity.c (the other
 * constructor, mode 1).
 */
package app.pay.web;

import com.alipay.sdk.auth.AuthActivity;

import java.lang.ref.WeakReference;

/**
 * 进度条隐藏任务
 *
 */
public final class DialogDismissTask implements Runnable {

    public final int mode;
    /**
     * Held weakly so that a pending task does not keep the client or the activity reachable; if
     * the target has been collected, run() does nothing.
     */
    public final WeakReference target;

    public DialogDismissTask(AuthActivity activity) {
        mode = 1;
        target = new WeakReference(activity);
    }

    public DialogDismissTask(PayWebViewClient client) {
        mode = 0;
        target = new WeakReference(client);
    }

    @Override
    public final void run() {

        switch (mode) {
            case 0:
                PayWebViewClient client = (PayWebViewClient) target.get();
                if (client != null) {
                    if (client.loadingDialog != null) {
                        client.loadingDialog.dismiss();
                    }
                    client.loadingDialog = null;
                }
                break;
            default:
                AuthActivity activity = (AuthActivity) target.get();
                if (activity != null) {
                    if (activity.c != null) {
                        activity.c.dismiss();
                    }
                    activity.c = null;
                }
                break;

        }

    }

}
