/*
 * Runs after a permission request made for a DownloadDialog: denial shows a short toast, and a
 * grant puts the dialog into its started state and enqueues an OkHttp request for dialog.url on
 * the shared DocumentCache client. The response callback t_2 gets the cache, dialog, activity and
 * URL through its fields.
 */
package app.dialog;

import apkmanager.stringen.v1.StringUnscrambler;

import app.captcha.DocumentCache;

import com.google.firebase.messaging.t_2;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.util.PermissionHelper;

import chat.client.im.demo.main.MainActivity;

import okhttp3.Call;
import okhttp3.Request;

public final class DownloadPermissionCallback implements PermissionHelper.PermissionCallback {
    public final DownloadDialog dialog;

    public DownloadPermissionCallback(DownloadDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override  // com.tencent.qcloud.tuikit.tuichat.util.PermissionHelper$PermissionCallback
    public final void onDenied() {
        ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
    }

    @Override  // com.tencent.qcloud.tuikit.tuichat.util.PermissionHelper$PermissionCallback
    public final void onGranted() {
        DownloadDialog dialog = this.dialog;
        // The dialog is marked started before the request is enqueued, so back asks for
        // confirmation and outside touches no longer close it; 0 is VISIBLE and 8 is GONE, which
        // swaps the two layouts.
        dialog.setCanceledOnTouchOutside(false);
        dialog.started = true;
        dialog.startedLayout.setVisibility(0);
        dialog.cancelLayout.setVisibility(8);
        if(DocumentCache.instance == null) {
            DocumentCache.instance = new DocumentCache();
        }

        DocumentCache cache = DocumentCache.instance;
        MainActivity mainActivity = dialog.mainActivity;
        String url = dialog.url;

        try {
            // A null or malformed URL makes building the request throw; the catch sends that to
            // onError, which notifies the activity and closes the dialog.
            Request req = new Request.Builder().url(url).build();
            Call call = cache.client.newCall(req);
            t_2 callback = new t_2();
            callback.d = cache;
            callback.b = dialog;
            callback.c = mainActivity;
            callback.a = url;

            // enqueue runs the call asynchronously, so failures during the download do not reach
            // this catch.
            call.enqueue(callback);
        }
        catch(Exception e) {
            e.printStackTrace();
            dialog.onError();
        }
    }
}
