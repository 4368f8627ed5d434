/*
 * Shows a received red-packet message as a dialog and lets the user open it. init fills the views
 * from a RedPackageMessageBean, stores its RedPackageMessage for later clicks, and loads the
 * sender's avatar through the IM SDK. Tapping open sends a grab request. On success, or on failure
 * when the logged-in user is the sender, it opens a detail page keyed by the packet order number
 * and then dismisses. init must run before the dialog is shown, because the click handlers read
 * the message it stores.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget;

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

import java.util.List;

public class RedPacketDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "";
    private Context context;

    public RedPacketDialog(Context context) {
        super(context);
        this.context = context;
    }

    public RedPacketDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public RedPacketDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }


    /**
     * True only for the back key. The key listener set in init uses it to consume back events.
     */
    private static boolean isBackKeyEvent(DialogInterface arg0, int keyCode, KeyEvent arg2) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * After dismissing, this re-enables cancel on outside touch, which init may have turned off.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        //是否允许点击余原点取消
        setCanceledOnTouchOutside(true);
    }

    /**
     * isCancel sets both the outside-touch cancel flag and the cancelable flag for this dialog.
     */
    public void init(boolean isCancel, RedPackageMessageBean redPackageMessageBean) {
        View contentView = ((LayoutInflater)context.getSystemService(StringUnscrambler.unscramble("").intern())).inflate(R.layout.dialog_red_packet_layout, null, false);
        this.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setCanceledOnTouchOutside(isCancel);
        this.setCancelable(isCancel);
        redPackageMessage = redPackageMessageBean.getRedPackageMessage();
        ShadeImageView shadeImageView_icon = (ShadeImageView) contentView.findViewById(R.id.icon);
        TextView tv_title = (TextView) contentView.findViewById(R.id.title);
        TextView tv_msg = (TextView) contentView.findViewById(R.id.message);
        TextView tv_over_time = (TextView) contentView.findViewById(R.id.tv_over_time);
        TextView tv_open = (TextView) contentView.findViewById(R.id.tv_open);
        ((ImageView) contentView.findViewById(R.id.iv_close)).setOnClickListener(this);
        // The message time is in seconds and is compared with the clock converted from
        // milliseconds. A packet older than 86400 seconds (one day) shows the expired label and
        // hides the open button. For example, a message sent 90000 seconds ago counts as expired,
        // while one sent 3600 seconds ago can still be opened.
        if (System.currentTimeMillis() / 1000 - redPackageMessageBean.getMessageTime() > (24 * 60 * 60)) {
            tv_over_time.setVisibility(View.VISIBLE);
            tv_open.setVisibility(View.GONE);
        } else {
            tv_over_time.setVisibility(View.GONE);
            tv_open.setVisibility(View.VISIBLE);
        }
        tv_open.setOnClickListener(this);
        // The title is the sender's name followed by a fixed suffix text.
        tv_title.setText(redPackageMessage.fromeUserName + StringUnscrambler.unscramble("").intern());
        tv_msg.setText(redPackageMessage.msg);
        getUserInfo(shadeImageView_icon, redPackageMessage.fromUserAccid);
        // 拦截返回键
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, android.view.KeyEvent arg2) {
                // Returning true for the back key consumes the event before the dialog's default
                // key handling, so pressing back does not close the dialog.
                return isBackKeyEvent(arg0, keyCode, arg2);
            }
        });
    }

    /**
     * Looks up a single user through the IM SDK and loads the first result's face URL into
     * imageView. An error leaves the image unchanged.
     */
    private void getUserInfo(ImageView imageView, String userId) {
        //获取单个用户信息
        List<String> userIds = StringUtil.toUserIdList(userId);
        V2TIMManager.getInstance().getUsersInfo(userIds,
                new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                        V2TIMUserInfo v2TIMUserInfo = v2TIMUserFullInfos.get(0);
                        GlideEngine.loadUserIcon(imageView, v2TIMUserInfo.getFaceUrl(), 10);
                    }

                    @Override
                    public void onError(int code, String desc) {

                    }
                });
    }


    /**
     * Handles both the close icon and the open button registered in init, checking each view id
     * separately.
     */
    @Override
    public void onClick(View view) {
        //点击关闭按钮
        if (view.getId() == R.id.iv_close) {
            dismiss();
        }
        // 点击开红包
        if (view.getId() == R.id.tv_open) {
            // Sends the packet order number as a request parameter under a fixed key, and shows a
            // loading indicator while the grab request runs.
            BaseRequestBean baseBean = new BaseRequestBean();
            baseBean.addParams(StringUnscrambler.unscramble("").intern(), redPackageMessage.packetOrderNo);
            NetHelper.showLoading(context, "", false);
            HttpClient.grabRed(baseBean, new HttpInterface() {
                @Override
                public void onSuccess(int bridgeID, BaseResponseData baseData) {
                    // The listener is optional. onOpen is called with no icon and empty texts, and
                    // then the detail page opens.
                    if (redPacketDialogListener != null) {
                        redPacketDialogListener.onOpen(null, "", "");
                    }
                    goDetail();
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    //如果是自己发出的红包
                    if (redPackageMessage.fromUserAccid.equals(V2TIMManager.getInstance().getLoginUser())) {
                        // When the logged-in user is the sender, a failed grab still leads to the
                        // detail page. Every failure also shows the returned message as a toast.
                        goDetail();
                    }
                    ToastUtil.toastShortMessage(msg);
                }

                @Override
                public void onComplete() {

                }
            }, 12138);
        }
    }

    /**
     * Puts the packet order number into a Bundle under a fixed key and starts an activity by name
     * through TUICore, then closes this dialog.
     */
    private void goDetail() {
        Bundle bundle = new Bundle();
        String orderNo = redPackageMessage.packetOrderNo;
        bundle.putString(StringUnscrambler.unscramble("").intern(), orderNo);
        TUICore.startActivity(context, StringUnscrambler.unscramble("").intern(), bundle, 0);
        dismiss();
    }

    /**
     * Set by init and null until then. onClick and goDetail read it.
     */
    RedPackageMessage redPackageMessage;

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

    /**
     * Optional, and checked for null before use.
     */
    private RedPacketDialogListener redPacketDialogListener;

    public void setRedPacketDialogListener(RedPacketDialogListener listener) {
        redPacketDialogListener = listener;
    }

    /**
     * Callbacks for the dialog's open, dismiss and detail events, passing the icon view and texts
     * where relevant.
     */
    public interface RedPacketDialogListener {
        void onOpen(ImageView shadeImageView_icon, String title, String message);

        void onDismiss(ImageView shadeImageView_icon);

        void onShowDetail(String title, String message);
    }

}
