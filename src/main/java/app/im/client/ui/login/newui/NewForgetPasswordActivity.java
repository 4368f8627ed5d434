/*
 * Runs a reset-password flow: the user asks for a verification code, enters a new password twice
 * and submits. onCreate reads the stored account with SecureStorage.getStoredValue and shows it
 * through refreshAccountLabel. It also attaches ForgetPasswordClickListener with indices 0 to 6
 * and ForgetPasswordTextWatcher with indices 0 to 2. The watchers on the two password fields let
 * checkPasswordsMatch compare them as the user types. On codeId 10043, onSuccess saves account
 * back to SecureStorage and closes the screen.
 */
package app.im.client.ui.login.newui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringUnscrambler;

import app.login.ui.ForgetPasswordClickListener;
import app.login.ui.ForgetPasswordTextWatcher;

import app.net3.NetHelper;

import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpInterface;
import com.chen.apilibrary.widget.CountdownTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.tuigroup.R;

import sequences.SecureStorage;

import java.util.regex.Pattern;

/**
 * 忘记密码 Activity：发送验证码后设置新密码，并校验两次输入的密码是否一致。
 *
 * <p>成功响应 codeId 10043 后保存账号并 finish。</p>
 */
public class NewForgetPasswordActivity extends BaseLightActivity implements HttpInterface {

    /**
     * Both patterns are compiled once when the class loads and are shared by every instance.
     */
    public static final Pattern VALIDATION_PATTERN = Pattern.compile(StringUnscrambler._se_v1("").intern());
    public static final Pattern FORMAT_PATTERN = Pattern.compile(StringUnscrambler._se_v1("").intern());

    // 账号类型，默认 1
    public int accountType = 1;

    public EditText accountInput;
    public EditText codeInput;
    public EditText passwordInput;
    public EditText confirmInput;
    public ImageView eyeIcon;
    public CountdownTextView sendCodeButton;
    public View nextButton;
    public TextView titleText;
    public TextView matchText;
    public TextView accountLabel;
    public View strengthBar;
    /**
     * refreshAccountLabel and onSuccess both read this field, so it must be assigned before either
     * one runs.
     */
    public String account;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_forget_password_activity);

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarView(findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.status_bar_view));
        immersionBar.navigationBarColor(R.color.auth_bg_0);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.init();

        accountInput = findViewById(2131362324);
        codeInput = findViewById(2131362325);
        passwordInput = findViewById(2131362335);
        confirmInput = findViewById(R.id.confirm_input);
        eyeIcon = findViewById(R.id.eye_icon);
        sendCodeButton = findViewById(R.id.send_code_button);
        nextButton = findViewById(R.id.next_button);
        titleText = findViewById(2131363647);
        matchText = findViewById(R.id.match_text);
        accountLabel = findViewById(R.id.account_label);
        strengthBar = findViewById(R.id.password_strength_bar);

        TitleBarLayout titleBar = findViewById(2131363435);
        titleBar.setOnLeftClickListener(new ForgetPasswordClickListener(this, 0));

        findViewById(2131363573).setOnClickListener(new ForgetPasswordClickListener(this, 1));

        // 读取本地保存的账号
        account = SecureStorage.getStoredValue();
        // Called after account is assigned so the label reflects the stored value.
        refreshAccountLabel();
        accountLabel.setOnClickListener(new ForgetPasswordClickListener(this, 2));

        // Watcher index 0 follows the account field; indices 1 and 2 below follow the two password
        // fields.
        accountInput.addTextChangedListener(new ForgetPasswordTextWatcher(this, 0));
        findViewById(2131361994).setOnClickListener(new ForgetPasswordClickListener(this, 3));
        findViewById(2131361992).setOnClickListener(new ForgetPasswordClickListener(this, 4));
        sendCodeButton.setOnClickListener(new ForgetPasswordClickListener(this, 5));
        findViewById(2131362014).setOnClickListener(new ForgetPasswordClickListener(this, 6));

        // 密码一致性校验
        passwordInput.addTextChangedListener(new ForgetPasswordTextWatcher(this, 1));
        confirmInput.addTextChangedListener(new ForgetPasswordTextWatcher(this, 2));
    }

    /**
     * 刷新账号显示文本，账号为空时显示另一段文案。
     */
    public final void refreshAccountLabel() {
        // Null and "" both give the fixed empty-state text; otherwise the label is a prefix
        // followed by the account.
        String label = TextUtils.isEmpty(account)
                ? StringUnscrambler._se_v1("").intern()
                : new StringBuilder(StringUnscrambler._se_v1("").intern()).append(account).toString();
        accountLabel.setText(label);
    }

    /**
     * 校验两次输入的密码是否一致，并更新提示文案与颜色。
     */
    public static void checkPasswordsMatch(NewForgetPasswordActivity activity) {
        String p1 = activity.passwordInput.getText().toString();
        String p2 = activity.confirmInput.getText().toString();
        // An empty confirm field clears the text and leaves the color unchanged. For example,
        // "abc" and "" shows nothing, "abc" and "abc" uses the strong color, and "abc" and "ab"
        // uses the error color.
        if (p2.isEmpty()) {
            activity.matchText.setText("");
        } else if (p1.equals(p2)) {
            activity.matchText.setText(StringUnscrambler._se_v1("").intern());
            activity.matchText.setTextColor(ContextCompat.getColor(activity, R.color.password_strength_strong));
        } else {
            activity.matchText.setText(StringUnscrambler._se_v1("").intern());
            activity.matchText.setTextColor(ContextCompat.getColor(activity, R.color.auth_err));
        }
    }

    /**
     * 切换密码明文/密文显示，并同步图标颜色。
     */
    public final void togglePasswordVisibility(EditText input, ImageView toggle) {
        boolean isHidden = input.getInputType() == (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The cursor is saved before the input type change and restored after it, the same as in
        // the change-password screen.
        int cursorPos = input.getSelectionEnd();
        if (isHidden) {
            input.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            toggle.setColorFilter(ContextCompat.getColor(this, R.color.auth_accent));
        } else {
            input.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
            toggle.setColorFilter(ContextCompat.getColor(this, R.color.auth_txt_3));
        }
        input.setSelection(cursorPos);
    }

    @Override
    public final void onSuccess(int codeId, BaseResponseData baseResponseData) {
        // The account is saved before the screen finishes, so the next read of SecureStorage sees
        // it.
        if (codeId == 10043) {
            SecureStorage.saveString(account);
            ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
            finish();
        }
    }

    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        // errorCode is not read; only the server message is shown.
        ToastUtil.toastShortMessage(errorMsg);
    }

    @Override
    public final void onComplete() {
        // Called once for each request, so the loader is cleared after both success and failure.
        NetHelper.dismissLoading();
    }
}
