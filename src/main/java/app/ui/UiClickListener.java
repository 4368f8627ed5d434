package app.ui;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import app.crash.TaskRunner;

/** The buttons of the pay page's SSL warning: kind 0 goes on to the page, any other kind leaves it. */
public final class UiClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final TaskRunner pending;

    public UiClickListener(TaskRunner pending, int kind) {
        this.kind = kind;
        this.pending = pending;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SslErrorHandler handler = (SslErrorHandler) pending.payload;
        switch (kind) {
            case 0:
                handler.proceed();
                dialog.dismiss();
                return;
            default:
                handler.cancel();
                dialog.dismiss();
                ((com.alipay.sdk.widget.j_2) pending.owner).a.finish();
                return;
        }
    }
}
