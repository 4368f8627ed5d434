/*
 * Builds a screen that binds either a phone number or an email address, with the mode taken from a
 * boolean intent extra in onCreate. onCreate styles the status and navigation bars, looks up the
 * views and attaches BindClickListener instances with action indices 0 to 3. It then reads two
 * stored accounts from SecureStorage and picks which one is primary for the current mode. Titles,
 * hints, input type, icons and the info area all follow from whether that primary value is empty.
 * Network results arrive through HttpInterface: codeId 10003 shows a toast and closes the screen,
 * a failure shows the server message, and completion dismisses the loading indicator.
 */
package app.im.client.ui.login.newui;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import apkmanager.stringen.v1.StringUnscrambler;

import app.login.ui.BindClickListener;

import app.net3.NetHelper;

import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpInterface;
import com.chen.apilibrary.widget.CountdownTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuichat.R;

import sequences.SecureStorage;

/**
 * 双模式绑定 Activity。
 *
 * <p>通过 intent extra 开关决定是「绑定手机号」还是「绑定邮箱」模式，
 * 标题、文案、输入框 hint、输入类型与图标均根据模式切换。</p>
 *
 * <p>成功响应 codeId 10003，成功后 finish 返回调用方。</p>
 */
public class NewBindActivity extends BaseLightActivity implements HttpInterface {

    public static final int DEFAULT_MODE = 0;

    // ── 状态 ────────────────────────────────────────────────────────────
    /** true=绑定邮箱模式, false=绑定手机号模式 */
    public boolean emailMode = false;
    /** primaryValue=当前模式的已存账号，secondaryValue=另一方式的已存账号（用于提示） */
    public String primaryValue = "";
    public String secondaryValue = "";
    /** primaryValue 是否为空 */
    public boolean primaryEmpty = false;

    // ── 控件 ────────────────────────────────────────────────────────────
    public TitleBarLayout titleBar;
    public TextView titleText;
    public TextView subtitleText;
    public TextView detailText;
    public TextView hintText;
    public TextView actionText;
    /**
     * Both countdown views are tappable: sendCodeButton gets listener index 1 and resendButton
     * gets index 2.
     */
    public CountdownTextView sendCodeButton;
    public CountdownTextView resendButton;
    public EditText accountInput;
    public EditText codeInput;
    public EditText passwordInput;
    public ImageView clearIcon;
    public ImageView toggleIcon;
    public View infoRow;
    public View infoDivider;
    public TextView buttonText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_bind_activity);
        // The extra defaults to false, so an intent without it opens phone mode.
        // NewBindEmailActivity and NewBindPhoneActivity put this extra before calling
        // super.onCreate, so this read sees their value.
        emailMode = getIntent().getBooleanExtra(StringUnscrambler._se_v1("").intern(), false);

        // 沉浸式状态栏
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarView(findViewById(R.id.status_bar_view));
        immersionBar.navigationBarColor(com.tencent.qcloud.tuikit.tuigroup.R.color.auth_bg_0);
        immersionBar.navigationBarDarkIcon(true);
        // ImmersionBar only applies the settings above when init() is called, so init() must stay
        // last in this chain.
        immersionBar.init();

        titleBar = findViewById(2131363435);
        titleText = findViewById(R.id.title_text);
        subtitleText = findViewById(R.id.subtitle_text);
        detailText = findViewById(R.id.detail_text);
        hintText = findViewById(2131363581);
        actionText = findViewById(2131363622);
        sendCodeButton = findViewById(2131363598);
        resendButton = findViewById(R.id.resend_button);
        accountInput = findViewById(2131362327);
        codeInput = findViewById(2131362334);
        passwordInput = findViewById(R.id.password_input);
        clearIcon = findViewById(R.id.clear_icon);
        toggleIcon = findViewById(R.id.toggle_icon);
        infoRow = findViewById(R.id.info_row);
        infoDivider = findViewById(R.id.info_divider);
        buttonText = findViewById(R.id.button_text);

        // The four listeners differ only by their index, so each index must keep matching the view
        // it is attached to.
        titleBar.setOnLeftClickListener(new BindClickListener(this, 0));
        sendCodeButton.setOnClickListener(new BindClickListener(this, 1));
        resendButton.setOnClickListener(new BindClickListener(this, 2));
        findViewById(2131362014).setOnClickListener(new BindClickListener(this, 3));

        // 读缓存
        if (emailMode) {
            primaryValue = SecureStorage.readTextValue();
            secondaryValue = SecureStorage.readTextFallback();
        } else {
            primaryValue = SecureStorage.readTextFallback();
            secondaryValue = SecureStorage.readTextValue();
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing stored value counts as not
        // bound; this flag selects the title texts and the info-area branch below.
        primaryEmpty = TextUtils.isEmpty(primaryValue);

        // 初始化模式相关控件
        if (emailMode) {
            titleBar.setTitle(primaryEmpty ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern(), ITitleBarLayout.Position.MIDDLE);
            titleText.setText(primaryEmpty ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern());
            subtitleText.setText(StringUnscrambler._se_v1("").intern());
            buttonText.setText(StringUnscrambler._se_v1("").intern());
            actionText.setText(StringUnscrambler._se_v1("").intern());
            codeInput.setHint(StringUnscrambler._se_v1("").intern());
            // Email mode puts an email keyboard on codeInput and phone mode (below) uses a phone
            // keyboard; the two branches set the same views so that neither mode inherits the
            // other's settings.
            codeInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            toggleIcon.setImageResource(R.drawable.ic_eye_open);
        } else {
            titleBar.setTitle(primaryEmpty ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern(), ITitleBarLayout.Position.MIDDLE);
            titleText.setText(primaryEmpty ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern());
            subtitleText.setText(StringUnscrambler._se_v1("").intern());
            buttonText.setText(StringUnscrambler._se_v1("").intern());
            actionText.setText(StringUnscrambler._se_v1("").intern());
            codeInput.setHint(StringUnscrambler._se_v1("").intern());
            codeInput.setInputType(InputType.TYPE_CLASS_PHONE);
            toggleIcon.setImageResource(R.drawable.ic_input_mode_toggle);
        }

        // 按当前模式是否已绑定切换信息区
        if (primaryEmpty) {
            // 当前模式未绑定：另一方式也未绑定时隐藏信息区
            if (TextUtils.isEmpty(secondaryValue)) {
                // The row, divider and hint are hidden together, so none of these three is left
                // showing without the others.
                infoRow.setVisibility(View.GONE);
                infoDivider.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
            } else {
                // The detail line is a fixed prefix followed by the account stored for the other
                // binding method.
                detailText.setText(new StringBuilder(StringUnscrambler._se_v1("").intern()).append(secondaryValue).toString());
                clearIcon.setImageResource(!emailMode ? R.drawable.ic_eye_open : R.drawable.ic_input_mode_toggle);
                hintText.setText(emailMode ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern());
            }
        } else {
            // Here the detail line is a prefix, then one of two mode-specific labels, then the
            // current mode's bound account.
            detailText.setText(new StringBuilder(StringUnscrambler._se_v1("").intern()).append(emailMode ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern()).append(primaryValue).toString());
            clearIcon.setImageResource(emailMode ? R.drawable.ic_eye_open : R.drawable.ic_input_mode_toggle);
            hintText.setText(emailMode ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern());
        }
    }

    @Override
    public final void onSuccess(int codeId, BaseResponseData baseResponseData) {
        // Any other codeId is ignored: no toast is shown and the screen stays open.
        if (codeId == 10003) {
            ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
            finish();
        }
    }

    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        // errorCode is not read; the server message is shown as it is.
        ToastUtil.toastShortMessage(errorMsg);
    }

    @Override
    public final void onComplete() {
        // Dismissing the loader here keeps success and failure from each having to do it.
        NetHelper.dismissLoading();
    }
}
