package app.pay.web;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import app.crash.TaskRunner;

/** The buttons of the H5 pay page's SSL warning: kind 0 goes on (and lets the next error through), any other kind leaves. */
public final class PermissionCallback2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final TaskRunner pending;

    public PermissionCallback2(TaskRunner pending, int kind) {
        this.kind = kind;
        this.pending = pending;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PayWebViewClient client = (PayWebViewClient) pending.owner;
        SslErrorHandler handler = (SslErrorHandler) pending.payload;
        switch (kind) {
            case 0:
                client.sslProceedPending = true;
                handler.proceed();
                dialog.dismiss();
                return;
            default:
                handler.cancel();
                client.sslProceedPending = false;
                dialog.dismiss();
                client.activity.finish();
                return;
        }
    }
}
