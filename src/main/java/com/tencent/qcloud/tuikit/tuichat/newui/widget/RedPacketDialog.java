/*
 * Shows a received red packet in a dialog and lets the user try to claim it. init inflates the
 * layout, decides from the message time whether the packet has expired, fills in the sender's name
 * and message, and loads the sender's avatar asynchronously through the IM SDK. Tapping open sends
 * a grab request with the packet order number; success notifies the listener and goes to the
 * detail page through TUICore, and a failure does the same only for the packet's own sender. init
 * must run before any click, since the click handler reads redPackageMessage, which init sets.
 */
package com.tencent.qcloud.tuikit.tuichat.newui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;
import app.net3.NetHelper;

import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.gatherimage.ShadeImageView;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.RedPackageMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.RedPackageMessageBean;

import java.util.ArrayList;
import java.util.List;

public class RedPacketDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "";
    /**
     * Set by init and read by the click handler and goDetail; null until init has run.
     */
    RedPackageMessage redPackageMessage;
    private Context context;
    /**
     * Optional; this class calls only onOpen on it, and only after a successful grab.
     */
    private RedPacketDialogListener redPacketDialogListener;

    public RedPacketDialog(Context context) {
        super(context);
        this.context = context;
    }

    public RedPacketDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public RedPacketDialog(Context context, boolean cancelable,
                           OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public void init(final boolean outside_cancel, RedPackageMessageBean redPackageMessageBean) {
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(StringUnscrambler.getString("").intern());
        final View dialog = inflater.inflate(R.layout.dialog_red_packet_layout_new, null, false);
        addContentView(dialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setCanceledOnTouchOutside(outside_cancel);
        // The same flag drives both touch-outside cancelling and general cancelability.
        this.setCancelable(outside_cancel);
        redPackageMessage = redPackageMessageBean.getRedPackageMessage();
        ShadeImageView icon = dialog.findViewById(R.id.icon);
        TextView title = dialog.findViewById(R.id.title);
        TextView message = dialog.findViewById(R.id.message);
        TextView tv_open = dialog.findViewById(R.id.tv_open);
        TextView tv_over_time = dialog.findViewById(R.id.tv_over_time);
        ImageView iv_close = dialog.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        // Both values are in seconds: the message time is compared with the clock divided by 1000.
        long startTime = System.currentTimeMillis() / 1000;
        long endTime = redPackageMessageBean.getMessageTime();
        long diff = startTime - endTime;
        // Anything older than one day (86400 s) counts as expired; a packet sent 90000 s ago shows
        // the over-time label and hides the open button, while one sent 3600 s ago shows the open
        // button.
        if (diff > 24 * 60 * 60) {
            tv_over_time.setVisibility(View.VISIBLE);
            tv_open.setVisibility(View.GONE);
        } else {
            tv_over_time.setVisibility(View.GONE);
            tv_open.setVisibility(View.VISIBLE);
        }
        tv_open.setOnClickListener(this);
        title.setText(redPackageMessage.fromeUserName + StringUnscrambler.getString("").intern());
        message.setText(redPackageMessage.msg);
        // The avatar fills in later, once the user lookup returns.
        getUserInfo(icon, redPackageMessage.fromUserAccid);
        // The key listener consumes the back key, so back presses don't cancel the dialog through
        // the default path.
        this.setOnKeyListener(RedPacketDialog::checkBackKey);
    }

    private void getUserInfo(ImageView imageView, String id) {
        // The single account id is wrapped in a list because getUsersInfo takes a list.
        ArrayList<String> ids = StringUtil.toList(id);
        V2TIMManager.getInstance().getUsersInfo(ids, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                // Only the first returned profile is used; on error nothing happens and the icon
                // keeps whatever the layout gave it.
                V2TIMUserInfo v2TIMUserInfo = v2TIMUserFullInfos.get(0);
                GlideEngine.loadUserIcon(imageView, v2TIMUserInfo.getFaceUrl(), 10);
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * Opens the detail page keyed by the packet order number, then closes this dialog.
     */
    private void goDetail() {
        Bundle bundle = new Bundle();
        String packetOrderNo = redPackageMessage.packetOrderNo;
        bundle.putString(StringUnscrambler.getString("").intern(), packetOrderNo);
        TUICore.startActivity(context, StringUnscrambler.getString("").intern(), bundle, 0);
        dismiss();
    }

    private static boolean checkBackKey(DialogInterface dialog, int keyCode,
                                        KeyEvent event) {
        // Returns true for back, consuming it, and false for every other key, which then gets the
        // normal handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Turns touch-outside cancelling back on after dismissal, even when init had turned it
        // off.
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
        // A separate check rather than else-if; the two view ids differ, so at most one branch
        // runs per click.
        if (v.getId() == R.id.tv_open) {
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            String packetOrderNo = redPackageMessage.packetOrderNo;
            baseRequestBean.addParams(StringUnscrambler.getString("").intern(), packetOrderNo);
            // A loading indicator is shown before the request starts.
            NetHelper.showLoading(context, "", false);
            HttpClient.grabRed(baseRequestBean, new HttpInterface() {
                @Override
                public void onFailure(int code, String msg) {
                    // When the grab fails but the logged-in user is the packet's sender, they are
                    // still taken to the detail page; everyone else only sees the failure message.
                    if (redPackageMessage.fromUserAccid.equals(V2TIMManager.getInstance().getLoginUser())) {
                        goDetail();
                    }
                    ToastUtil.toastShortMessage(msg);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onSuccess(int code, BaseResponseData baseResponseData) {
                    if (redPacketDialogListener != null) {
                        // The listener receives a null image view and empty strings, not the
                        // sender's details.
                        redPacketDialogListener.onOpen(null, "", "");
                    }
                    goDetail();
                }
            }, 12138);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses the dialog and returns false instead of reaching the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setRedPacketDialogListener(RedPacketDialogListener redPacketDialogListener) {
        this.redPacketDialogListener = redPacketDialogListener;
    }

    /**
     * Callbacks for the host screen; of these three, only onOpen is called from this class.
     */
    public interface RedPacketDialogListener {
        void onDismiss(ImageView imageView);

        void onOpen(ImageView imageView, String fromUserAccid, String fromeUserName);

        void onShowDetail(String fromUserAccid, String fromeUserName);
    }
}
