/*
 * Asks the user to confirm adding a server address and shows its measured network delay. init
 * fills in the name and URL, wires the buttons, and starts the delay measurement on a new thread.
 * The result is posted back to the UI thread to set the status text and color. Confirming saves
 * the address as a new entry, makes it the current server through CryptoServerUtils, and closes
 * the dialog.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import apkmanager.stringen.v1.StringUnscrambler;

import app.diagnostics.CryptoServerUtils;

import com.chen.apilibrary.bean.ServerUrlBean;
import com.chen.apilibrary.http.NetworkUtils;
import com.tencent.qcloud.tuikit.timcommon.util.ThreadUtils;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.util.UUID;

public class ServerUrlDialog extends Dialog {
    private Context context;

    private TextView tvName;
    private TextView tvUrl;
    private TextView tvStatus;
    private TextView btnOk;
    private TextView btnCancel;

    public ServerUrlDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ServerUrlDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public ServerUrlDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }




    /**
     * True only for the back key. The key listener from init returns it to consume back events.
     */
    private static boolean isBackKeyEvent(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    // The name the shared DispatchRunnable (case 9) calls.
    public static void b(ServerUrlDialog dialog, String url) {
        // A static entry point that only forwards to the private measureDelay.
        dialog.measureDelay(url);
    }

    /**
     * A negative delay means the measurement failed, and the status shows a fixed text. Otherwise
     * the delay is formatted into a fixed pattern, and NetworkUtils picks a color string that
     * Color.parseColor converts. For example, a time of 120 is formatted into the pattern, while
     * -1 shows the failure text.
     */
    private void measureDelay(String url) {
        NetworkUtils.getNetworkDelay(url, new NetworkUtils.NetworkUtilCallback() {
            @Override
            public void getDelayDone(long time) {
                // init starts the measurement from a background thread, so the callback can arrive
                // off the UI thread; view updates are therefore posted to the UI thread.
                ThreadUtils.runOnUiThread(() -> {
                    tvStatus.setText(time < 0
                            ? StringUnscrambler.unscramble("").intern()
                            : String.format(StringUnscrambler.unscramble("").intern(), time));
                    int colorRes = Color.parseColor(NetworkUtils.getColorByDelay(time));
                    tvStatus.setTextColor(colorRes);
                });
            }
        });
    }

    /**
     * After dismissing, this re-enables cancel on outside touch, which init may have disabled.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        //是否允许点击余原点取消
        setCanceledOnTouchOutside(true);
    }

    public void init(boolean isCancel, final String name, final String url) {
        View contentView = ((LayoutInflater)context.getSystemService(StringUnscrambler.unscramble("").intern())).inflate(R.layout.dialog_server_url_message_layout, null, false);
        tvName = contentView.findViewById(R.id.tvName);
        tvUrl = contentView.findViewById(R.id.tvUrl);
        tvStatus = contentView.findViewById(R.id.tvStatus);
        // Placeholder status text, shown until the delay measurement reports back.
        tvStatus.setText(StringUnscrambler.unscramble("").intern());
        btnOk = contentView.findViewById(R.id.btnOk);
        btnCancel = contentView.findViewById(R.id.btnCancel);
        tvName.setText(name);
        tvUrl.setText(url);

        this.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setCanceledOnTouchOutside(isCancel);
        this.setCancelable(isCancel);

        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, android.view.KeyEvent arg2) {
                return isBackKeyEvent(arg0, keyCode, arg2);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each confirmation builds a new entry with a random UUID id and saves it. It then
                // marks that entry as the current server before showing the confirmation toast.
                ServerUrlBean serverUrlBean = new ServerUrlBean();
                serverUrlBean.id = UUID.randomUUID().toString();
                serverUrlBean.name = name;
                serverUrlBean.url = url;
                CryptoServerUtils.saveServerUrl(serverUrlBean);
                CryptoServerUtils.saveCurrentServerUrl(serverUrlBean);
                Toast.makeText(getContext(), StringUnscrambler.unscramble("").intern(), Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // 后台测量服务器延迟
        Thread pingThread = new Thread(() -> measureDelay(url));
        // Started last, after tvStatus is assigned, because measureDelay's callback writes to that
        // view.
        pingThread.start();
    }

    /**
     * The back key dismisses the dialog and returns false. Other keys use the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
