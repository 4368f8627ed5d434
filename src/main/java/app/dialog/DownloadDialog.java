/*
 * Shows the progress of a file download and passes its outcome to parentActivity. As a
 * DownloadListener, onProgress writes megabytes straight into the views when the total is unknown
 * and otherwise sends a percentage message to handler; onError and onErrorMessage forward to
 * parentActivity and then close the dialog. Every dismiss cancels the call held by the shared
 * DocumentCache, so closing also stops a running download. The started flag, set by
 * DownloadPermissionCallback on grant, decides whether back asks for confirmation or closes at
 * once.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import apkmanager.stringen.v1.StringUnscrambler;

import app.captcha.DocumentCache;
import app.captcha.DownloadListener;
import app.login.click.CancelClickListener;
import app.login.click.DialogClickListener;
import app.ui.UiMessageHandler;

import java.text.DecimalFormat;

import chat.client.im.demo.main.MainActivity;

import okhttp3.Call;

public final class DownloadDialog extends Dialog implements DownloadListener {
    public MainActivity mainActivity;
    public MainActivity parentActivity;
    public String url;
    public ImageView icon;
    public LinearLayout cancelLayout;
    public UiMessageHandler handler;
    public ProgressBar progressBar;
    public TextView title;
    public TextView statusText;
    public TextView sizeText;
    public LinearLayout startedLayout;
    public boolean started;

    public DownloadDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override  // android.app.Dialog
    public final void dismiss() {
        super.dismiss();
        // Turns outside-touch cancelling back on, which DownloadPermissionCallback turns off when
        // the download starts.
        this.setCanceledOnTouchOutside(true);

        // The shared cache is created lazily here, just as in DownloadPermissionCallback, so
        // dismiss works even if no download ever began.
        if(DocumentCache.instance == null) {
            DocumentCache.instance = new DocumentCache();
        }

        DocumentCache cache = DocumentCache.instance;
        Call call = cache.call;
        // The null check covers a cache that holds no call.
        if (call != null) {
            call.cancel();
        }
    }

    @Override  // app.captcha.DownloadListener
    public final void onError() {
        // parentActivity may be null; the dialog is closed either way.
        MainActivity activity = parentActivity;
        if (activity != null) {
            activity.onError();
        }
        this.dismiss();
    }

    @Override  // app.captcha.DownloadListener
    public final void onErrorMessage(String message) {
        MainActivity activity = parentActivity;
        if (activity != null) {
            activity.onErrorMessage(message);
        }
        this.dismiss();
    }

    @Override  // app.captcha.DownloadListener
    public final void onProgress(long downloaded, long total) {
        // A total of -1 is treated as an unknown size, so no percentage can be worked out.
        if (total == -1L) {
            // Total size unknown: show the downloaded amount in megabytes
            DecimalFormat megsFormat = new DecimalFormat("");
            String megsFormatString = StringUnscrambler.unscramble("").intern();
            // Bytes to megabytes: 5,242,880 bytes gives 5.0.
            float megsDownloadedFloat = ((float)downloaded) * 1f / 1024f / 1024f;
            StringBuilder megsDownloadedBuilder = new StringBuilder(megsFormatString);
            String megsDownloaded = megsDownloadedBuilder.append(megsFormat.format(megsDownloadedFloat)).append("").toString();
            sizeText.setText(megsDownloaded);
            // Integer division drops the fraction, so 5,767,168 bytes (5.5 MB) sets the bar to 5;
            // this branch updates the views directly, unlike the percentage branch.
            progressBar.setProgress(((int)(downloaded / 1024L / 1024L)));
            return;
        }
        // Example: 3,000,000 of 12,000,000 bytes gives 25.0, sent to the handler with what 1 and
        // obj 25.
        float percent = ((float)downloaded) * 1f / ((float)total) * 100f;
        Message msg = new Message();
        msg.what = 1;
        // The int cast truncates, so 99.9 becomes 99; a total of 0 makes the float Infinity or
        // NaN, which the cast turns into Integer.MAX_VALUE or 0.
        msg.obj = ((int)percent);
        handler.sendMessage(msg);
    }

    @Override  // android.app.Dialog
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK.
        if(keyCode == 4) {
            // During a download, back opens an alert whose positive button uses the
            // app.login.click DialogClickListener with action 3 and whose negative button uses a
            // CancelClickListener with code 2; before the download starts, back just closes.
            if(started) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                builder.setTitle(StringUnscrambler.unscramble("").intern());
                builder.setMessage(StringUnscrambler.unscramble("").intern());
                DialogClickListener listener1 = new DialogClickListener(this, 3);
                builder.setPositiveButton(StringUnscrambler.unscramble("").intern(), listener1);
                CancelClickListener listener2 = new CancelClickListener(2);
                builder.setNegativeButton(StringUnscrambler.unscramble("").intern(), listener2);
                builder.show();
            }
            else {
                this.dismiss();
            }
            // For back, super.onKeyDown is skipped, so the dialog's default back handling does not
            // run as well.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
