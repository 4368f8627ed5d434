/*
 * Builds the bottom bar of an official-account chat. setData compares the account owner with the
 * logged-in user and shows either the owner's input row or a row of buttons. The buttons come from
 * a JSON array in the account's custom data, and each one carries a type and a value. A button
 * click goes through handleClick: type 1 opens a browser, type 2 opens a chat through TUICore, and
 * any other case is passed to the registered OnActionClickListener. The send-notice view reads the
 * account info saved by setData, so setData must run before it is tapped.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import apkmanager.stringen.v1.StringUnscrambler;

import com.alibaba.fastjson.JSON;
import com.tencent.imsdk.v2.V2TIMOfficialAccountInfo;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfficialAccountCustomBottomView extends LinearLayout {

    /**
     * Holds the dynamic buttons and is visible only to users who are not the owner.
     */
    private LinearLayout llButtonContainer;
    private LinearLayout llInput;
    private ChatPresenter presenter;
    /**
     * Set in setData by comparing the account's owner ID with the logged-in user ID.
     */
    private boolean isOwner = false;
    // 公众号信息对象
    private V2TIMOfficialAccountInfo officialAccountInfo;
    protected TextView mSendNotice;
    /**
     * Gets the type and value for every click that handleClick does not handle itself.
     */
    private OnActionClickListener mListener;

    /**
     * Receives button types other than 1 and 2, and also type 1 or 2 when the value is empty.
     */
    public interface OnActionClickListener {
        void onActionClick(int actionType, String actionValue);
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.mListener = listener;
    }

    public OfficialAccountCustomBottomView(Context context) {
        this(context, null);
    }

    public OfficialAccountCustomBottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OfficialAccountCustomBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.cunstom_official_account_bottom_view, this);
        llButtonContainer = findViewById(R.id.ll_button_container);
        llInput = findViewById(R.id.llInput);
        mSendNotice = findViewById(R.id.send_notice);
        mSendNotice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field assigned in setData, so the account info must be set before the
                // first tap.
                String officialAccountID = officialAccountInfo.getOfficialAccountID();
                Bundle param = new Bundle();
                param.putString(StringUnscrambler._se_v1("").intern(), officialAccountID);
                TUICore.startActivity(StringUnscrambler._se_v1("").intern(), param);

            }
        });
    }

    private void sendNotice(){


    }

    /**
     * Saves the presenter and account info, then sets the visibility of both rows before parsing
     * any buttons. The owner ID must be non-null because it is the receiver of equals.
     */
    public void setData(ChatPresenter presenter, V2TIMOfficialAccountInfo officialAccountInfo) {
        this.presenter = presenter;
        this.officialAccountInfo = officialAccountInfo;
        isOwner = officialAccountInfo.getOwnerUserID().equals(TUILogin.getUserId());
        // fastjson reads the custom data and extracts the array, which is turned back into a
        // string and parsed again with org.json, because renderButtons takes an org.json array.
        com.alibaba.fastjson.JSONObject customData = JSON.parseObject(officialAccountInfo.getCustomData());
        com.alibaba.fastjson.JSONArray buttonArray = customData == null ? null : customData.getJSONArray("");
        String jsonString = buttonArray == null ? null : buttonArray.toJSONString();
        // Visibility is set before the early return, so the owner and non-owner layouts stay
        // correct even when there are no buttons.
        llButtonContainer.setVisibility(isOwner ? GONE : VISIBLE);
        llInput.setVisibility(isOwner ? VISIBLE : GONE);
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        // Any parse failure is only printed, and the bar is left without new buttons.
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            renderButtons(jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showSoftInput() {

    }

    /**
     * 通过JSON动态渲染按钮
     */
    private void renderButtons(JSONArray jsonArray) {
        // Clears old buttons so that calling setData again does not stack them.
        llButtonContainer.removeAllViews();
        // Caps the bar at three buttons: 5 entries give 3 buttons, and 2 entries give 2.
        int max = Math.min(jsonArray.length(), 3);

        for (int i = 0; i < max; i++) {
            // Each entry has its own try, so one malformed entry is skipped and the rest still
            // render.
            try {
                JSONObject btnJson = jsonArray.getJSONObject(i);
                String name = btnJson.optString(StringUnscrambler._se_v1("").intern());
                int type = btnJson.optInt(StringUnscrambler._se_v1("").intern());
                String value = btnJson.optString(StringUnscrambler._se_v1("").intern());

                // 创建按钮
                TextView btn = createDynamicButton(name, type, value);
                // 等分权重
                LinearLayout.LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                // Adds a 10dp gap before every button except the first, so the row starts flush.
                if (i > 0) {
                    params.setMarginStart(dp2px(10));
                }
                llButtonContainer.addView(btn, params);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one centred 14sp text button and gives it a listener that keeps its own type and
     * value.
     */
    private TextView createDynamicButton(String text, int type, String value) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor(StringUnscrambler._se_v1("").intern()));
        tv.setTextSize(14);
        tv.setBackgroundResource(R.drawable.bg_custom_btn);
        tv.setOnClickListener(new ButtonClickListener(type, value));
        return tv;
    }

    /**
     * Rounds to the nearest pixel: 10dp at a density of 2.75 gives 27.5 + 0.5 = 28.0, which
     * becomes 28.
     */
    private int dp2px(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 按钮点击监听，交给 handleClick 处理
     */
    private class ButtonClickListener implements OnClickListener {
        /**
         * Captured per button when it is created and passed to handleClick unchanged.
         */
        int type;
        String value;

        public ButtonClickListener(int type, String value) {
            this.type = type;
            this.value = value;
        }

        @Override
        public void onClick(View v) {
           handleClick(type, value , v);
        }
    }

    /**
     * 计算虚拟导航栏高度
     */
    private int getNavigateBarHeight() {
        // getMetrics gives the app's display area and getRealMetrics gives the full screen, so the
        // gap is the space taken by system bars. For example, 2340 real minus 2214 gives 126, and
        // no gap gives 0.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(StringUnscrambler._se_v1("").intern());
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int heightPixels = metrics.heightPixels;
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        int realHeightPixels = metrics.heightPixels;
        if(realHeightPixels>heightPixels){
            return realHeightPixels -heightPixels;
        }
        return 0;
    }

    /**
     * Subtracts the visible frame's bottom and the navigation-bar height from the decor view's
     * height, and returns true whenever the result is zero or more. It casts the context, so the
     * view must be hosted directly in an Activity.
     */
    private boolean isSoftInputShown() {
        final View decorView = ((Activity) getContext()).getWindow().getDecorView();
        final int screenHeight = decorView.getHeight();

        final Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        final int heightDifference = screenHeight - rect.bottom - getNavigateBarHeight();

        return heightDifference >= 0;
    }

    /**
     * 统一点击事件处理, 打开链接、IM会话等
     *
     * @param type 点击类型
     */
    private void handleClick(int type, String value, View v) {
        // Types 1 and 2 are handled here only when the value is non-empty. Everything else goes to
        // the listener, and is dropped when no listener is set.
        if (type == 1 && !TextUtils.isEmpty(value)) {
            openBrowser(value);
        } else if (type == 2 && !TextUtils.isEmpty(value)) {
            openChat(value);
        } else {
            if (mListener != null) {
                mListener.onActionClick(type, value);
            }
        }
    }

    /**
     * 打开外链
     */
    private void openBrowser(String url) {
        if (TextUtils.isEmpty(url)) return;
        try {
            Uri uri = Uri.parse(url);
            // Any failure to start the activity is caught, for example when no app can handle the
            // intent, and a short toast is shown instead.
            Intent intent = new Intent(StringUnscrambler._se_v1("").intern(), uri);
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), StringUnscrambler._se_v1("").intern(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 打开IM对话
     */
    private void openChat(String targetId) {
        if (TextUtils.isEmpty(targetId)) return;
        // Sends the target ID and a fixed int of 1 in the bundle to the page that TUICore starts.
        Bundle bundle = new Bundle();
        bundle.putString(StringUnscrambler._se_v1("").intern(), targetId);
        bundle.putInt(StringUnscrambler._se_v1("").intern(), 1);
        TUICore.startActivity(StringUnscrambler._se_v1("").intern(), bundle);
    }

    /**
     * A static accessor that lets outside code read the private account info set by setData.
     */
    public static V2TIMOfficialAccountInfo getOfficialAccountInfo(OfficialAccountCustomBottomView officialAccountCustomBottomView) {
        return officialAccountCustomBottomView.officialAccountInfo;
    }

    /**
     * Lets outside code run the same dispatch as a tapped button, including the listener fallback.
     */
    public static void handleButtonClick(OfficialAccountCustomBottomView officialAccountCustomBottomView, int type, String value, View v) {
        officialAccountCustomBottomView.handleClick(type, value, v);
    }
}
