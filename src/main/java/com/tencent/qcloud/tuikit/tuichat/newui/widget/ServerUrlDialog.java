/*
 * Lets the user confirm a server entry: the dialog shows a name and URL, measures the URL's
 * network delay off the UI thread, and on confirm stores the entry both as a saved server and as
 * the current one. init may come before or after the dialog is created; refreshUI does nothing
 * until onCreate has bound the views, and onCreate calls it again, so values set early still reach
 * the screen. Delay results come back through a kind-0 DelayUpdateRunnable, which calls showDelay
 * on the UI thread.
 */
package com.tencent.qcloud.tuikit.tuichat.newui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import apkmanager.stringen.v1.StringUnscrambler;

import app.diagnostics.CryptoServerUtils;

import com.chen.apilibrary.bean.ServerUrlBean;
import com.chen.apilibrary.http.NetworkUtils;
import com.tencent.qcloud.tuikit.timcommon.util.ThreadUtils;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.util.Locale;
import java.util.UUID;

public class ServerUrlDialog extends Dialog {

    private TextView tvName, tvUrl, tvStatus;
    private TextView btnOk;
    private TextView btnCancel;
    private boolean mCancelAble;
    private String mName;
    private String mUrl;

    public ServerUrlDialog(@NonNull Context context) {
        super(context);
    }

    public ServerUrlDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public ServerUrlDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void saveServer(View v) {
        ServerUrlBean serverBean = new ServerUrlBean();
        // Each save gets a fresh random id rather than one derived from the name or URL.
        serverBean.id = UUID.randomUUID().toString();
        serverBean.name = mName;
        serverBean.url = mUrl;
        CryptoServerUtils.saveServerUrl(serverBean);
        // The entry is stored in the saved list and as the current server before the toast and the
        // dismiss.
        CryptoServerUtils.saveCurrentServerUrl(serverBean);
        Toast.makeText(getContext(), StringUnscrambler.getString("").intern(), Toast.LENGTH_SHORT).show();
        dismiss();
    }

    private void closeDialog(View v) {
        dismiss();
    }

    // Called on the UI thread by DelayUpdateRunnable.
    void showDelay(long delay) {
        // tvStatus stays null until onCreate runs, so a result that arrives earlier is dropped.
        if (tvStatus != null) {
            String statusText;
            // A negative delay marks a failed measurement and gets its own text instead of the
            // formatted milliseconds.
            if (delay < 0) {
                statusText = StringUnscrambler.getString("").intern();
            } else {
                statusText = String.format(Locale.getDefault(), StringUnscrambler.getString("").intern(), delay);
            }
            tvStatus.setText(statusText);
            try {
                String colorStr = NetworkUtils.getColorByDelay(delay);
                int color = Color.parseColor(colorStr);
                tvStatus.setTextColor(color);
            } catch (Exception e) {
                tvStatus.setTextColor(Color.GRAY);
            }
        }
    }

    // The name the shared androidx.core.view.inputmethod.MultiPurposeCallback calls.
    public static void onDelayResult(ServerUrlDialog dialog, long delay) {
        dialog.postDelay(delay);
    }

    private void postDelay(long delay) {
        // Kind 0 makes the runnable treat this dialog as its target and call showDelay.
        ThreadUtils.runOnUiThread(new DelayUpdateRunnable(this, delay, 0));
    }

    private void measureDelay() {
        // The callback posts the result to the UI thread, whatever thread the measurement reports
        // on.
        NetworkUtils.getNetworkDelay(mUrl, delay -> postDelay(delay));
    }

    private void refreshUI() {
        // Views aren't bound before onCreate; until then the values live only in the fields init
        // set.
        if (tvName == null) return;
        tvName.setText(mName);
        tvUrl.setText(mUrl);
        tvStatus.setText(StringUnscrambler.getString("").intern());

        this.setCancelable(mCancelAble);
        this.setCanceledOnTouchOutside(mCancelAble);

        btnOk.setOnClickListener(this::saveServer);
        btnCancel.setOnClickListener(this::closeDialog);
        // Every call that gets past the null check starts its own background measurement.
        new Thread(() -> {
            measureDelay();
        }).start();
    }

    public void init(boolean outside_cancel, String name, String url) {
        mCancelAble = outside_cancel;
        mName = name;
        mUrl = url;
        refreshUI();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_server_url_message_layout_new);

        // 初始化视图
        tvName = findViewById(R.id.tvName);
        tvUrl = findViewById(R.id.tvUrl);
        tvStatus = findViewById(R.id.tvStatus);
        btnOk = findViewById(R.id.btnOk);
        btnCancel = findViewById(R.id.btnCancel);

        // The window background becomes transparent and the width stretches to the screen, while
        // the height follows the content.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // Applies anything an earlier init stored, now that the views exist.
        refreshUI();
    }
}
