package app.im.client.main.profile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuikit.timcommon.component.LineControllerView;
import com.tencent.qcloud.tuikit.timcommon.component.activities.SelectionActivity;
import com.tencent.qcloud.tuikit.timcommon.component.activities.SelectionMinimalistActivity;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;

import java.util.ArrayList;

import apkmanager.stringen.v1.StringUnscrambler;
import app.callback.CallbackDispatcher;
import app.callback2.MinimalistPanelClickListener;
import app.callback2.MinimalistResultListener;
import app.callback2.MinimalistSwitchListener;
import app.callback2.SelfInfoUpdateListener;
import app.callback2.SignatureType;
import app.callback3.ResultCallback;
import app.command.StringUtil;
import app.diagnostics.CryptoServerUtils;
import callbacks.ActivityCallback;
import im.chat.client.main.login.StyleSelectActivity;
import im.chat.client.main.login.ThemeSelectActivity;

/** The minimalist "Me" page: own card, friend-request rule, theme and style, three switches, more and about. */
public class ProfileMinamalistLayout extends LinearLayout implements View.OnClickListener {
    public static int initFlag;

    public SignatureType callback;
    public ImageView avatarView;
    public TextView nicknameView;
    public TextView accountView;
    public TextView signatureView;
    public View selfCard;
    public LineControllerView allowTypeView;
    public LineControllerView themeView;
    public LineControllerView styleView;
    public LineControllerView panelView;
    public LineControllerView aboutView;
    public CompoundButton receiptSwitch;
    public CompoundButton statusSwitch;
    public CompoundButton userStatusSwitch;
    public TextView statusLabel;
    public TextView userStatusLabel;
    public SharedPreferences preferences;
    public final ArrayList allowTypes = new ArrayList();
    public final ArrayList allowTypeLabels = new ArrayList();
    public int selectedIndex;
    public SelfInfoUpdateListener selfInfoListener;

    public ProfileMinamalistLayout(Context context) {
        super(context);
        init();
    }

    public ProfileMinamalistLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.profile_minimalist_layout_content, this);
        preferences = getContext().getSharedPreferences(StringUnscrambler.unscramble("").intern(), Context.MODE_PRIVATE);
        avatarView = findViewById(R.id.profile_avatar);
        nicknameView = findViewById(R.id.profile_nickname);
        accountView = findViewById(R.id.profile_account);
        signatureView = findViewById(R.id.profile_signature);
        selfCard = findViewById(R.id.profile_self_card);
        selfCard.setOnClickListener(this);
        allowTypeView = row(R.id.profile_allow_type, R.string.profile_row_allow_type);
        themeView = row(R.id.profile_theme, R.string.profile_row_theme);
        styleView = row(R.id.profile_style, R.string.profile_row_style);
        panelView = row(R.id.profile_panel, R.string.profile_row_panel);
        panelView.setOnClickListener(new MinimalistPanelClickListener(this));
        aboutView = row(R.id.profile_about_im, R.string.profile_row_about);
        statusLabel = findViewById(R.id.profile_status_label);
        userStatusLabel = findViewById(R.id.profile_user_status_label);
        receiptSwitch = findViewById(R.id.profile_switch_receipt);
        statusSwitch = findViewById(R.id.profile_switch_status);
        userStatusSwitch = findViewById(R.id.profile_switch_user_status);
        boolean status = preferences.getBoolean(StringUnscrambler.unscramble("").intern(), false);
        statusSwitch.setChecked(status);
        applyStatus(status, false);
        boolean userStatus = preferences.getBoolean(StringUnscrambler.unscramble("").intern(), false);
        userStatusSwitch.setChecked(userStatus);
        userStatusLabel.setText(userStatus ? 2131821337 : 2131821336);
        receiptSwitch.setOnCheckedChangeListener(new MinimalistSwitchListener(this, 0));
        statusSwitch.setOnCheckedChangeListener(new MinimalistSwitchListener(this, 1));
        userStatusSwitch.setOnCheckedChangeListener(new MinimalistSwitchListener(this, 2));
        allowTypeLabels.add(getResources().getString(2131820880));
        allowTypeLabels.add(getResources().getString(2131820881));
        allowTypeLabels.add(getResources().getString(2131820882));
        allowTypes.add(0);
        allowTypes.add(2);
        allowTypes.add(1);
        updateErrorCount(this, CryptoServerUtils.errorCount);
        setStyleIndex(this, CryptoServerUtils.errorCount);
    }

    private LineControllerView row(int id, int nameRes) {
        LineControllerView view = findViewById(id);
        view.setName(getResources().getString(nameRes));
        view.setCanNav(true);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        selfInfoListener = new SelfInfoUpdateListener(1, this);
        V2TIMManager.getInstance().addIMSDKListener(selfInfoListener);
        V2TIMManager.getInstance().getUsersInfo(StringUtil.toList(V2TIMManager.getInstance().getLoginUser()), new ActivityCallback(this, 4));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        V2TIMManager.getInstance().removeIMSDKListener(selfInfoListener);
    }

    /** Shows the status switch's state; save keeps it for the next start. */
    public final void applyStatus(boolean enabled, boolean save) {
        statusLabel.setText(enabled ? 2131821302 : 2131821301);
        if (save) {
            preferences.edit().putBoolean(StringUnscrambler.unscramble("").intern(), enabled).apply();
        }
    }

    /** Shows the user's own profile. */
    public static void updateSelfInfo(ProfileMinamalistLayout layout, V2TIMUserFullInfo info) {
        GlideEngine.loadUserIcon(layout.avatarView, info.getFaceUrl());
        layout.nicknameView.setText(info.getNickName());
        layout.accountView.setText(info.getUserID());
        layout.signatureView.setText(info.getSelfSignature());
        int index = layout.allowTypes.indexOf(info.getAllowType());
        if (index != -1) {
            layout.selectedIndex = index;
            layout.allowTypeView.setContent((String) layout.allowTypeLabels.get(index));
        }
    }

    /** Shows the chosen UI style. */
    public static void setStyleIndex(ProfileMinamalistLayout layout, Integer style) {
        layout.styleView.setContent(layout.getResources().getString(style == 0 ? R.string.profile_style_classic : R.string.profile_style_minimalist));
    }

    /** Shows the current theme (after the theme page returns). */
    public static void updateErrorCount(ProfileMinamalistLayout layout, int mode) {
        int theme = TUIThemeManager.getInstance().getCurrentTheme();
        int label = theme == TUIThemeManager.THEME_LIVELY ? R.string.profile_theme_lively
                : theme == TUIThemeManager.THEME_SERIOUS ? R.string.profile_theme_serious : R.string.profile_theme_light;
        layout.themeView.setContent(layout.getResources().getString(label));
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        if (v == selfCard) {
            context.startActivity(new Intent(context, SelfDetailMinamalistActivity.class));
        } else if (v == allowTypeView) {
            Bundle bundle = new Bundle();
            bundle.putString(SelectionActivity.TITLE, getResources().getString(2131820874));
            bundle.putStringArrayList(SelectionActivity.LIST, allowTypeLabels);
            bundle.putInt(SelectionActivity.DEFAULT_SELECT_ITEM_INDEX, selectedIndex);
            SelectionMinimalistActivity.startListSelection(context, bundle, new MinimalistResultListener(this));
        } else if (v == themeView) {
            ThemeSelectActivity.themeCallback = new CallbackDispatcher(this, 27);
            context.startActivity(new Intent(context, ThemeSelectActivity.class));
        } else if (v == styleView) {
            StyleSelectActivity.currentCallback = new ResultCallback(this, 28);
            context.startActivity(new Intent(context, StyleSelectActivity.class));
        } else if (v == aboutView) {
            context.startActivity(new Intent(context, AboutIMMinamalistActivity.class));
        }
    }
}
