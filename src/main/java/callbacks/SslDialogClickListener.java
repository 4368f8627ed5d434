/*
 * Handles a click on the SSL-error dialog in the auth web page. Kind 0 lets the page load
 * continue, and any other kind cancels the load and leaves the page. The TaskRunner gives access
 * to the SslErrorHandler as its payload and to the web client, whose owner is the auth activity.
 */
package callbacks;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;
import app.crash.TaskRunner;
import app.net3.NetHelper;

import com.alipay.sdk.auth.AuthActivity;
import com.netease.nis.captcha.SslPromptWebViewClient;

/**
 * SslDialogClickListener
 *
 * Handles the SSL error dialog: kind 0 proceeds, any other kind cancels
 * and closes the auth page.
 */

public final class SslDialogClickListener implements DialogInterface.OnClickListener {
public final int kind;
public final TaskRunner pending;

    public SslDialogClickListener(TaskRunner pending, int kind) {
        this.kind = kind;
        this.pending = pending;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // The activity's flag e is set to true before proceeding.
                TaskRunner taskRunner = this.pending;
                ((AuthActivity) ((SslPromptWebViewClient) taskRunner.owner).owner).e = true;
                ((SslErrorHandler) taskRunner.payload).proceed();
                // Only this branch dismisses the dialog explicitly; the other branch finishes the
                // activity instead.
                dialog.dismiss();
                return;
            default:
                TaskRunner taskRunner2 = this.pending;
                ((SslErrorHandler) taskRunner2.payload).cancel();
                ((AuthActivity) ((SslPromptWebViewClient) taskRunner2.owner).owner).e = false;
                StringBuilder sb = new StringBuilder();
                String str = ((AuthActivity) ((SslPromptWebViewClient) taskRunner2.owner).owner).b;
                String intern = StringUnscrambler.unscramble("").intern();
                // The URL to open is built from the activity's field b and a fixed suffix. The
                // activity is then finished, so the auth page is left after the cancel.
                String appendPair = StringUtil.appendPair(sb, str, intern);
                NetHelper.openUrl((AuthActivity) ((SslPromptWebViewClient) taskRunner2.owner).owner, appendPair);
                ((AuthActivity) ((SslPromptWebViewClient) taskRunner2.owner).owner).finish();
                return;
        }
    }
}
