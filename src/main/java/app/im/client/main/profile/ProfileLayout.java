/*
 * Builds the classic "Me" page from an inflated content layout. The package-private constructor,
 * shared with the minimalist page, binds the profile card and the common rows; the public
 * two-argument one adds the server, setting and security rows and the listeners for own-profile
 * data. While attached, the page is registered with the IM SDK and asks for the logged-in user's
 * info, which updateSelfInfo puts on the card and the friend-request row. Clicks are routed by
 * comparing the clicked view with the stored rows.
 */
package app.im.client.main.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuikit.timcommon.component.LineControllerView;
import com.tencent.qcloud.tuikit.timcommon.component.activities.SelectionActivity;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;

import java.util.ArrayList;

import app.callback.CallbackDispatcher;
import app.callback2.ProfileLayoutResultListener;
import app.callback2.SelfInfoUpdateListener;
import app.callback3.ResultCallback;
import app.click.ClickHandler;
import app.command.StringUtil;
import app.diagnostics.CryptoServerUtils;
import callbacks.ActivityCallback;
import im.chat.client.main.login.StyleSelectActivity;
import im.chat.client.main.login.ThemeSelectActivity;

/** The classic "Me" page: own avatar, nickname, id and signature, then the settings rows. */
public class ProfileLayout extends LinearLayout implements View.OnClickListener {
    public ImageView avatarView;
    public TextView nicknameView;
    public TextView accountView;
    public TextView signatureView;
    public View selfCard;
    public LineControllerView allowTypeView;
    public LineControllerView themeView;
    public LineControllerView styleView;
    public LineControllerView hostOptionView;
    public View hostOptionLine;
    public LineControllerView hostOptionRow;
    public LineControllerView settingView;
    public LineControllerView securityView;
    public LineControllerView aboutView;
    /**
     * Parallel to allowTypeLabels: position i holds the SDK allow-type code whose label is at i.
     * They are filled as allow any, need confirm and deny any, with codes 0, 2 and 1.
     */
    public final ArrayList allowTypes = new ArrayList();
    public final ArrayList allowTypeLabels = new ArrayList();
    /**
     * Index into both lists of the allow type last shown. It is passed to the picker as the
     * preselected item and stays 0 until updateSelfInfo finds a known code.
     */
    public int selectedIndex;
    public SelfInfoUpdateListener selfInfoListener;
    /** Gets the own profile asked for when the page shows. */
    public V2TIMValueCallback selfInfoCallback;

    public ProfileLayout(Context context) {
        this(context, null);
    }

    public ProfileLayout(Context context, AttributeSet attrs) {
        // Chaining first means the shared card and rows exist before the classic-only rows below
        // are bound.
        this(context, attrs, R.layout.profile_layout_content);
        hostOptionView = row(R.id.profile_host_option, R.string.profile_row_server);
        hostOptionLine = findViewById(R.id.profile_host_line);
        hostOptionRow = row(R.id.profile_host_row, R.string.profile_row_server_config);
        settingView = row(R.id.profile_setting, R.string.profile_row_setting);
        securityView = row(R.id.profile_security, R.string.profile_row_security);
        // Replaces the listener row() set, so clicks on this row go to ClickHandler and never
        // reach onClick.
        hostOptionView.setOnClickListener(new ClickHandler(this, 22));
        // Both are set here rather than in the shared constructor, so a subclass must assign its
        // own before the view is attached, because onAttachedToWindow hands them to the SDK.
        selfInfoListener = new SelfInfoUpdateListener(0, this);
        selfInfoCallback = new CallbackDispatcher(this, 26);
    }

    /** The card and the rows both "Me" pages have, from the page's content layout. */
    ProfileLayout(Context context, AttributeSet attrs, int content) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating into this layout is what lets the findViewById calls below find the card and
        // rows.
        LayoutInflater.from(getContext()).inflate(content, this);
        avatarView = findViewById(R.id.profile_avatar);
        nicknameView = findViewById(R.id.profile_nickname);
        accountView = findViewById(R.id.profile_account);
        signatureView = findViewById(R.id.profile_signature);
        selfCard = findViewById(R.id.profile_self_card);
        allowTypeView = row(R.id.profile_allow_type, R.string.profile_row_allow_type);
        themeView = row(R.id.profile_theme, R.string.profile_row_theme);
        styleView = row(R.id.profile_style, R.string.profile_row_style);
        aboutView = row(R.id.profile_about_im, R.string.profile_row_about);
        selfCard.setOnClickListener(this);
        allowTypeLabels.add(getResources().getString(R.string.allow_type_allow_any));
        allowTypeLabels.add(getResources().getString(R.string.allow_type_need_confirm));
        allowTypeLabels.add(getResources().getString(R.string.allow_type_deny_any));
        allowTypes.add(0);
        allowTypes.add(2);
        allowTypes.add(1);
        // Shows the current theme and style when the page is built. The same static value goes to
        // both, and applyStyle picks the classic label only when it is 0.
        setGstMode(this, CryptoServerUtils.errorCount);
        applyStyle(this, CryptoServerUtils.errorCount);
    }

    /**
     * Looks up a row, names it from a string resource, shows its navigation arrow and makes this
     * layout its click listener. Callers that want another listener set it afterwards.
     */
    LineControllerView row(int id, int nameRes) {
        LineControllerView view = findViewById(id);
        view.setName(getResources().getString(nameRes));
        view.setCanNav(true);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered on attach and removed on detach, so SDK updates reach the
        // page only while it is attached. Each attach also asks again for the logged-in user's
        // info, passed as a one-element list.
        V2TIMManager.getInstance().addIMSDKListener(selfInfoListener);
        V2TIMManager.getInstance().getUsersInfo(StringUtil.toList(V2TIMManager.getInstance().getLoginUser()), selfInfoCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        V2TIMManager.getInstance().removeIMSDKListener(selfInfoListener);
    }

    /** Shows the user's own profile. */
    public static void updateSelfInfo(ProfileLayout layout, V2TIMUserFullInfo info) {
        GlideEngine.loadUserIcon(layout.avatarView, info.getFaceUrl());
        layout.nicknameView.setText(info.getNickName());
        layout.accountView.setText(info.getUserID());
        layout.signatureView.setText(info.getSelfSignature());
        // getAllowType() is boxed to Integer, so indexOf matches the stored codes; a code of 2,
        // for example, gives index 1 and the "need confirm" label. A code not in the list leaves
        // the row and selectedIndex unchanged.
        int index = layout.allowTypes.indexOf(info.getAllowType());
        if (index != -1) {
            layout.selectedIndex = index;
            layout.allowTypeView.setContent((String) layout.allowTypeLabels.get(index));
        }
    }

    /** Shows the chosen UI style. */
    public static void applyStyle(ProfileLayout layout, int style) {
        layout.styleView.setContent(layout.getResources().getString(style == 0 ? R.string.profile_style_classic : R.string.profile_style_minimalist));
    }

    /** Shows the current theme (after the theme page returns). */
    public static void setGstMode(ProfileLayout layout, int mode) {
        int theme = TUIThemeManager.getInstance().getCurrentTheme();
        // Lively and serious themes get their own labels; any other current theme shows the light
        // label.
        int label = theme == TUIThemeManager.THEME_LIVELY ? R.string.profile_theme_lively
                : theme == TUIThemeManager.THEME_SERIOUS ? R.string.profile_theme_serious : R.string.profile_theme_light;
        layout.themeView.setContent(layout.getResources().getString(label));
    }

    /** The friend-request rules to choose from, the current one marked. */
    Bundle allowTypeChoice() {
        // Used by both pages' pickers: a title, the three labels, and selectedIndex as the default
        // choice.
        Bundle bundle = new Bundle();
        bundle.putString(SelectionActivity.TITLE, getResources().getString(R.string.privacy_allow_type_title));
        bundle.putStringArrayList(SelectionActivity.LIST, allowTypeLabels);
        bundle.putInt(SelectionActivity.DEFAULT_SELECT_ITEM_INDEX, selectedIndex);
        return bundle;
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        // Rows are told apart by identity. A view not matched here, such as the server option row
        // with its own listener, does nothing.
        if (v == selfCard) {
            context.startActivity(new Intent(context, SelfDetailActivity.class));
        } else if (v == allowTypeView) {
            SelectionActivity.startListSelection(context, allowTypeChoice(), new ProfileLayoutResultListener(this));
        } else if (v == themeView) {
            // The callback reaches the activity through a static field, so it is set before the
            // activity starts, and each click replaces the previous one.
            ThemeSelectActivity.themeCallback = new ResultCallback(this, 13);
            context.startActivity(new Intent(context, ThemeSelectActivity.class));
        } else if (v == styleView) {
            StyleSelectActivity.currentCallback = new ActivityCallback(this, 30);
            context.startActivity(new Intent(context, StyleSelectActivity.class));
        } else if (v == hostOptionRow) {
            context.startActivity(new Intent(context, ServerConfigActivity.class));
        } else if (v == settingView) {
            context.startActivity(new Intent(context, SettingActivity.class));
        } else if (v == securityView) {
            context.startActivity(new Intent(context, SecuritySettingActivity.class));
        } else if (v == aboutView) {
            context.startActivity(new Intent(context, AboutIMActivity.class));
        }
    }
}
