/*
 * Routes clicks from several login, settings and main-page screens through one listener. The
 * action number fixed at construction decides how host and data are cast and which branch of
 * onClick runs. Action 0 handles the privacy agreement on the CMCC quick-login screen. When
 * agreement is missing it shows a dialog whose confirm button is a DialogClickListener holding
 * this listener. Actions 1 and 2 apply a language or theme choice and announce it by local
 * broadcast, actions 3 to 5 act on account and server-id lists, and action 6 and every other
 * number switch the main page's tab.
 */
package app.login.click;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import apkmanager.stringen.v1.StringUnscrambler;

import im.chat.client.main.login.LanguageSelectActivity;
import im.chat.client.main.login.ThemeSelectActivity;
import im.chat.client.main.login.ThemeSelectAdapter;
import app.im.client.ui.login.account.AccountAdapter;
import app.im.client.ui.login.account.AccountListActivity;
import app.im.client.ui.login.newui.ServerIdAddActivityNew;
import app.im.client.ui.login.newui.ServerIdSelectActivityNew;
import app.im.client.ui.login.newui.ServerIdSelectAdapterNew;
import com.chat.client.app.login.serverid.ServerIdAddActivity;
import com.chat.client.app.login.serverid.ServerIdSelectActivity;
import com.chat.client.app.login.serverid.ServerIdSelectAdapter;
import chat.client.im.demo.main.MainActivity;
import chat.client.im.demo.main.MainMinimalistActivity;

import app.login3.LanguageAdapter;
import app.login3.ThemeItem;
import app.login3.ThemeReturnCallback;

import app.callback.CallbackDispatcher;

import com.chen.apilibrary.bean.ServerIdBean;
import com.chen.database.entity.User;
import com.netease.nis.quicklogin.listener.LoginListener;
import com.netease.nis.quicklogin.ui.CmccLoginActivity;
import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuicore.util.TUIBuild;
import com.tencent.qcloud.tuikit.timcommon.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;

import app.chat.ActionCallback;

import java.lang.ref.WeakReference;

import app.serverid.listener.ServerIdSelectCallback;

import app.conversation.adapter.ConversationAdapter;
import app.conversation.adapter.EventRecord;
import app.conversation.adapter.ImCallback;
import app.conversation.adapter.MainEvent;
import app.conversation.adapter.MainPageHolder;
import app.conversation.adapter.MainPageProxy;

import wallet.ui.handlers.SettingsNavigationListener;

import privacy.PrivacyState;

import app.quicklogin.AuthUtil;

import app.login.ui.ServerIdReturnCallback;

/**
 * One instance serves one view; all three fields are set once in the constructor and only read in
 * onClick.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 6 have their own case, and any other value falls to the
     * default branch, which expects a ConversationAdapter host.
     */
    public final int action;
    /**
     * Its concrete type depends on action, for example a CmccLoginActivity for 0 or a
     * LanguageAdapter for 1; a host of the wrong type fails with a ClassCastException at the cast.
     */
    public final Object host;
    /**
     * Per-action payload, such as the RelativeLayout to click for 0, a language key for 1, a
     * ThemeItem for 2, a User for 3 or a ServerIdBean for 4 and 5.
     */
    public final Object data;

    public ActionClickListener(Object host, Object data, int action) {
        this.action = action;
        this.host = host;
        this.data = data;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        // Resolved on every click but read only by actions 4 and 5, which store the chosen
        // ServerIdBean under this key in the Intent for the add screen.
        String extraKey = StringUnscrambler._se_v1("").intern();
        Object data = this.data;
        Object host = this.host;
        switch (action) {
            case 0:
                CmccLoginActivity cmccLoginActivity = (CmccLoginActivity) host;
                // Agreement branch: with N checked, the privacy state is marked agreed and the
                // click is then handed on to the RelativeLayout given as data.
                if (cmccLoginActivity.N.isChecked()) {
                    if (cmccLoginActivity.S.getLoadingVisible()) {
                        View loadingView = cmccLoginActivity.K;
                        if (loadingView != null) {
                            // The loading view is changed only when S reports getLoadingVisible as
                            // true and the view exists.
                            loadingView.setVisibility(0);
                        }
                    }
                    CmccLoginActivity.p(cmccLoginActivity, 4, 1);
                    // L.a may be null, so the agreed flag is set only when a PrivacyState is
                    // attached; the layout click still follows either way.
                    PrivacyState privacyState = cmccLoginActivity.L.a;
                    if (privacyState != null) {
                        privacyState.agreed = true;
                    }
                    ((RelativeLayout) data).performClick();
                } else {
                    // Disagreement branch: the loading view and the agreed flag are reset before
                    // the user is asked to agree.
                    View loadingView = cmccLoginActivity.K;
                    if (loadingView != null) {
                        loadingView.setVisibility(8);
                    }
                    PrivacyState privacyState = cmccLoginActivity.L.a;
                    if (privacyState != null) {
                        privacyState.agreed = false;
                    }
                    CmccLoginActivity.p(cmccLoginActivity, 4, 0);
                    LoginListener loginListener = cmccLoginActivity.S.getLoginListener();
                    // The dialog needs the privacy TextView inside the yd_ll_protocol layout; if
                    // either view is missing, only a toast is shown instead.
                    LinearLayout protocolLayout = (LinearLayout) cmccLoginActivity.findViewById(com.netease.nis.quicklogin.R.id.yd_ll_protocol);
                    TextView textView = null;
                    if (protocolLayout != null) {
                        textView = (TextView) protocolLayout.findViewById(com.netease.nis.quicklogin.R.id.yd_tv_privacy);
                    }
                    if (textView != null) {
                        try {
                            // A LoginListener that returns true from onDisagreePrivacy takes over
                            // and no dialog is built; a null listener or a false result falls
                            // through to the built-in dialog.
                            if (loginListener == null || !loginListener.onDisagreePrivacy(textView, cmccLoginActivity.L)) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(cmccLoginActivity);
                                // The message is the configured privacy dialog text, or text built
                                // by AuthUtil.buildProtocolText from S when that is null or empty.
                                // The positive button is a DialogClickListener of kind 0 holding
                                // this listener, so accepting sets N checked and may click L.
                                builder.setMessage(TextUtils.isEmpty(cmccLoginActivity.S.getPrivacyDialogText()) ? AuthUtil.buildProtocolText(0, cmccLoginActivity.S, StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(), true) : cmccLoginActivity.S.getPrivacyDialogText()).setPositiveButton(StringUnscrambler._se_v1("").intern(), new DialogClickListener(this, 0)).setNegativeButton(StringUnscrambler._se_v1("").intern(), new CancelClickListener(0));
                                AlertDialog create = builder.create();
                                // Showing is skipped for a finishing activity, yet the window is
                                // still sized below.
                                if (!cmccLoginActivity.isFinishing()) {
                                    create.show();
                                }
                                Window window = create.getWindow();
                                WindowManager.LayoutParams attributes = window.getAttributes();
                                WindowManager windowManager = (WindowManager) cmccLoginActivity.getSystemService(StringUnscrambler._se_v1("").intern());
                                DisplayMetrics displayMetrics = new DisplayMetrics();
                                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                                // Width is 95% of the display width, truncated to an int: a
                                // 1080-pixel-wide display gives 1026 pixels.
                                attributes.width = (int) (displayMetrics.widthPixels * 0.95d);
                                attributes.gravity = 17;
                                window.setAttributes(attributes);
                                ((TextView) create.findViewById(16908299)).setMovementMethod(LinkMovementMethod.getInstance());
                                // The same message view, after link movement was enabled so links
                                // in the protocol text respond to taps; a configured text size of
                                // 0 means unset and becomes 13.
                                TextView messageView = (TextView) create.findViewById(16908299);
                                float privacyDialogTextSize = cmccLoginActivity.S.getPrivacyDialogTextSize();
                                if (privacyDialogTextSize == 0.0f) {
                                    privacyDialogTextSize = 13.0f;
                                }
                                messageView.setTextSize(2, privacyDialogTextSize);
                            }
                        } catch (Exception e) {
                            // Any failure while building, showing or sizing the dialog, such as a
                            // null window or message view, is only printed and the click ends
                            // there.
                            e.printStackTrace();
                        }
                    } else {
                        // Fallback when the privacy TextView could not be found.
                        Toast.makeText(cmccLoginActivity.getApplicationContext(), com.netease.nis.quicklogin.R.string.yd_privacy_agree, 1).show();
                    }
                }
                return;
            case 1:
                LanguageAdapter languageAdapter = (LanguageAdapter) host;
                ActionCallback actionCallback = languageAdapter.activity.languageHandler;
                // data is a key into languageNames; a missing key gives null, which
                // TextUtils.equals compares without throwing.
                String language = (String) languageAdapter.activity.languageNames.get((String) data);
                LanguageSelectActivity languageSelectActivity = (LanguageSelectActivity) actionCallback.target;
                // Choosing the language already in use does nothing, so no broadcast goes out.
                if (!TextUtils.equals(language, languageSelectActivity.currentLanguage)) {
                    languageSelectActivity.currentLanguage = language;
                    // Row 0 is selected only when the language equals the resolved constant; any
                    // other language selects row 1.
                    int position = !TextUtils.equals(language, StringUnscrambler._se_v1("").intern()) ? 1 : 0;
                    LanguageAdapter selectAdapter = languageSelectActivity.adapter;
                    selectAdapter.selectedPosition = position;
                    selectAdapter.notifyDataSetChanged();
                    // The theme manager switches language first, so the title read from resources
                    // on the next line comes out in the new language.
                    TUIThemeManager.getInstance().changeLanguage(languageSelectActivity, languageSelectActivity.currentLanguage);
                    languageSelectActivity.titleBar.setTitle(languageSelectActivity.getResources().getString(R.string.language_title), ITitleBarLayout.Position.MIDDLE);
                    Intent intent = new Intent();
                    intent.setAction(StringUnscrambler._se_v1("").intern());
                    intent.putExtra(StringUnscrambler._se_v1("").intern(), languageSelectActivity.currentLanguage);
                    // The local broadcast carries the new language as an extra so receivers in the
                    // same process can refresh.
                    LocalBroadcastManager.getInstance(languageSelectActivity).sendBroadcast(intent);
                }
                return;
            case 2:
                CallbackDispatcher themeDispatcher = ((ThemeSelectAdapter) host).listener;
                int themeId = ((ThemeItem) data).theme;
                ThemeSelectActivity themeSelectActivity = (ThemeSelectActivity) themeDispatcher.target;
                // Tapping the current theme changes nothing and only fires the static return
                // callback, if one is set.
                if (themeSelectActivity.currentTheme == themeId) {
                    ThemeReturnCallback themeReturnCallback = ThemeSelectActivity.themeCallback;
                    if (themeReturnCallback != null) {
                        themeReturnCallback.onReturn();
                    }
                } else {
                    themeSelectActivity.currentTheme = themeId;
                    ThemeSelectAdapter themeSelectAdapter = themeSelectActivity.adapter;
                    themeSelectAdapter.selectedTheme = themeId;
                    themeSelectAdapter.notifyDataSetChanged();
                    TUIThemeManager.getInstance().changeTheme(themeSelectActivity, themeSelectActivity.currentTheme);
                    // Light header color, title color and back icon are the defaults. Theme 1
                    // swaps in the lively set, theme 2 the serious set, and any other value keeps
                    // light; for example themeId 2 gives the serious header color for both status
                    // bar and title bar.
                    int color = themeSelectActivity.getResources().getColor(R.color.core_header_start_color_light);
                    int titleColor = themeSelectActivity.getResources().getColor(com.tencent.qcloud.tuikit.timcommon.R.color.core_title_bar_text_bg_light);
                    int backIcon = com.tencent.qcloud.tuikit.timcommon.R.drawable.core_title_bar_back_light;
                    int theme = themeSelectActivity.currentTheme;
                    if (theme == 1) {
                        color = themeSelectActivity.getResources().getColor(R.color.core_header_start_color_lively);
                        titleColor = themeSelectActivity.getResources().getColor(com.tencent.qcloud.tuikit.timcommon.R.color.core_title_bar_text_bg_lively);
                        backIcon = com.tencent.qcloud.tuikit.timcommon.R.drawable.core_title_bar_back_lively;
                    } else if (theme == 2) {
                        color = themeSelectActivity.getResources().getColor(R.color.core_header_start_color_serious);
                        titleColor = themeSelectActivity.getResources().getColor(com.tencent.qcloud.tuikit.timcommon.R.color.core_title_bar_text_bg_serious);
                        backIcon = com.tencent.qcloud.tuikit.timcommon.R.drawable.core_title_bar_back_serious;
                    }
                    // setStatusBarColor needs API level 21, so older devices keep their status bar
                    // color.
                    if (TUIBuild.getVersionInt() >= 21) {
                        themeSelectActivity.getWindow().setStatusBarColor(color);
                    }
                    themeSelectActivity.titleBar.setBackgroundColor(color);
                    themeSelectActivity.titleBar.getMiddleTitle().setTextColor(titleColor);
                    themeSelectActivity.titleBar.getLeftIcon().setBackgroundResource(backIcon);
                    Intent themeIntent = new Intent();
                    themeIntent.setAction(StringUnscrambler._se_v1("").intern());
                    // This broadcast carries only an action and no theme value.
                    LocalBroadcastManager.getInstance(themeSelectActivity).sendBroadcast(themeIntent);
                    // The return callback runs on both paths, here only after the new theme has
                    // been applied.
                    ThemeReturnCallback returnCallback = ThemeSelectActivity.themeCallback;
                    if (returnCallback != null) {
                        returnCallback.onReturn();
                    }
                }
                return;
            case 3:
                CallbackDispatcher accountDispatcher = ((AccountAdapter) host).callback;
                // Without a callback the click does nothing.
                if (accountDispatcher != null) {
                    User user = (User) data;
                    AccountListActivity accountListActivity = (AccountListActivity) accountDispatcher.target;
                    // The confirmation dialog can be cancelled by back or by an outside tap and
                    // uses width factor 0.75. Confirm passes the clicked User to a ClickDispatcher
                    // of kind 2, and cancel uses a SettingsNavigationListener of kind 8.
                    TUIKitDialog dialog = new TUIKitDialog(accountListActivity).builder().setCancelable(true).setCancelOutside(true).setTitle(StringUnscrambler._se_v1("").intern()).setDialogWidth(0.75f);
                    String positiveText = accountListActivity.getString(R.string.confirm);
                    dialog.setPositiveButton(positiveText, new com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui.ClickDispatcher(accountListActivity, user, 2)).setNegativeButton(accountListActivity.getString(R.string.cancel), new SettingsNavigationListener(8)).show();
                }
                return;
            case 4:
                ServerIdBean serverIdBean = (ServerIdBean) data;
                ServerIdSelectAdapterNew serverIdSelectAdapterNew = (ServerIdSelectAdapterNew) host;
                // In icon mode the tap opens the add screen for this ServerIdBean instead of
                // selecting it, started from the clicked view's context.
                if (serverIdSelectAdapterNew.iconMode) {
                    Context context = view.getContext();
                    context.startActivity(new Intent(context, ServerIdAddActivityNew.class).addFlags(268435456).putExtra(extraKey, serverIdBean));
                } else {
                    CallbackDispatcher selectDispatcher = serverIdSelectAdapterNew.listener;
                    if (selectDispatcher != null) {
                        ServerIdSelectActivityNew serverIdSelectActivityNew = (ServerIdSelectActivityNew) selectDispatcher.target;
                        String serverId = serverIdBean.serverId;
                        // Both the activity and its adapter record the id before the redraw, so
                        // the checked row follows the choice.
                        serverIdSelectActivityNew.selectedServerId = serverId;
                        serverIdSelectActivityNew.adapter.selectedId = serverId;
                        serverIdSelectActivityNew.adapter.notifyDataSetChanged();
                        // The activity returns the id and finishes only when a static return
                        // callback is registered; otherwise it stays open showing the new
                        // selection.
                        ServerIdReturnCallback serverIdReturnCallback = ServerIdSelectActivityNew.currentInstance;
                        if (serverIdReturnCallback != null) {
                            serverIdReturnCallback.onReturn(serverIdSelectActivityNew.selectedServerId);
                            serverIdSelectActivityNew.finish();
                        }
                    }
                }
                return;
            case 5:
                ServerIdBean selectedBean = (ServerIdBean) data;
                ServerIdSelectAdapter serverIdSelectAdapter = (ServerIdSelectAdapter) host;
                // showCheck plays the role that iconMode plays in action 4: when true, the tap
                // opens the add screen.
                if (serverIdSelectAdapter.showCheck) {
                    Context addContext = view.getContext();
                    addContext.startActivity(new Intent(addContext, ServerIdAddActivity.class).addFlags(268435456).putExtra(extraKey, selectedBean));
                } else {
                    // Here only the activity's selectedId is set before the adapter redraws.
                    ServerIdSelectActivity serverIdSelectActivity = (ServerIdSelectActivity) serverIdSelectAdapter.selectListener.target;
                    String selectedId = selectedBean.serverId;
                    serverIdSelectActivity.selectedId = selectedId;
                    serverIdSelectActivity.adapter.getClass();
                    serverIdSelectActivity.adapter.notifyDataSetChanged();
                    // As in action 4, the id is returned and the activity finishes only when the
                    // static callback is set.
                    ServerIdSelectCallback serverIdSelectCallback = ServerIdSelectActivity.selectCallback;
                    if (serverIdSelectCallback != null) {
                        serverIdSelectCallback.onReturn(serverIdSelectActivity.selectedId);
                        serverIdSelectActivity.finish();
                    }
                }
                return;
            case 6:
                ImCallback imCallback = ((MainPageHolder) host).owner.imCallback;
                MainEvent mainEvent = (MainEvent) data;
                // The tab switch goes through the holder's owner to its ImCallback activity, with
                // the MainEvent as the target.
                imCallback.activity.selectTab(mainEvent);
                return;
            // Every action number other than 0 to 6 lands here and expects a ConversationAdapter
            // host and an EventRecord payload.
            default:
                MainPageProxy mainPageProxy = ((ConversationAdapter) host).activity.badgeListener;
                EventRecord eventRecord = (EventRecord) data;
                mainPageProxy.activity.selectTab(eventRecord);
                return;
        }
    }
}
