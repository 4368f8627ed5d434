/*
 * Shows a change-password form for the account cached in SecureStorage, preferring
 * readTextFallback and falling back to readTextValue. onCreate styles the bars, looks up the
 * inputs and attaches ChangePasswordClickListener with indices 0 to 4 to the back button, two
 * visibility toggles, the send-code button and one more view. togglePasswordVisibility flips an
 * input between hidden and visible password and recolors its icon. Network results come through
 * HttpInterface, where codeId 10043 shows a toast and closes the screen.
 */
package app.im.client.ui.login.newui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringUnscrambler;

import app.login.ui.ChangePasswordClickListener;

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

/**
 * 修改密码 Activity。
 *
 * <p>账号取自本地缓存（{@link SecureStorage}）：优先读取 readTextFallback，
 * 为空时改用 readTextValue，并据此记录账户类型。成功响应 codeId 10043 后 finish。</p>
 */
public class NewChangePasswordActivity extends BaseLightActivity implements HttpInterface {

    public static final int DEFAULT_STATE = 0;

    // 账户类型: 1=readTextFallback 来源, 2=readTextValue 来源
    public int accountType = 1;
    /**
     * Holds whichever stored account was found, or an empty or null value if neither store has
     * one.
     */
    public String account;

    public EditText oldPasswordInput;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public CountdownTextView sendCodeButton;
    public TextView accountText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_change_password_activity);

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarView(findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.status_bar_view));
        immersionBar.navigationBarColor(R.color.auth_bg_0);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.init();

        oldPasswordInput = findViewById(2131362325);
        newPasswordInput = findViewById(2131362335);
        confirmPasswordInput = findViewById(R.id.confirm_input);
        sendCodeButton = findViewById(R.id.send_code_button);
        accountText = findViewById(R.id.detail_text);

        TitleBarLayout titleBar = findViewById(2131363435);
        titleBar.setOnLeftClickListener(new ChangePasswordClickListener(this, 0));

        // 优先使用 readTextFallback 的账号，为空时改用 readTextValue
        account = SecureStorage.readTextFallback();
        if (TextUtils.isEmpty(account)) {
            account = SecureStorage.readTextValue();
            // accountType tells which store supplied account. For example, a null or empty
            // fallback gives type 2 with readTextValue's account, and a non-empty fallback gives
            // type 1.
            accountType = 2;
        } else {
            accountType = 1;
        }
        // The label is a fixed prefix followed by the account, so it always shows the value chosen
        // above.
        accountText.setText(new StringBuilder(StringUnscrambler._se_v1("").intern()).append(account).toString());

        // 显隐切换（两个输入框）
        findViewById(2131361994).setOnClickListener(new ChangePasswordClickListener(this, 1));
        findViewById(2131361992).setOnClickListener(new ChangePasswordClickListener(this, 2));
        // Index 3 goes on the send-code button; each index must stay matched to its view.
        sendCodeButton.setOnClickListener(new ChangePasswordClickListener(this, 3));
        findViewById(2131362014).setOnClickListener(new ChangePasswordClickListener(this, 4));
    }

    /**
     * 切换密码明文/密文显示，并同步图标颜色。
     */
    public final void togglePasswordVisibility(EditText input, ImageView toggle) {
        // Only the exact class and variation pair counts as hidden; any other input type goes to
        // the else branch and becomes a hidden password.
        boolean isHidden = input.getInputType() == (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The selection end is saved before the input type changes and restored after it, so the
        // cursor stays where the user left it.
        int cursorPos = input.getSelectionEnd();
        if (isHidden) {
            input.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // The accent color marks visible text and auth_txt_3 marks hidden text.
            toggle.setColorFilter(ContextCompat.getColor(this, R.color.auth_accent));
        } else {
            input.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
            toggle.setColorFilter(ContextCompat.getColor(this, R.color.auth_txt_3));
        }
        input.setSelection(cursorPos);
    }

    @Override
    public final void onSuccess(int codeId, BaseResponseData baseResponseData) {
        // Other codeIds are ignored and the screen stays open.
        if (codeId == 10043) {
            ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
            finish();
        }
    }

    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        ToastUtil.toastShortMessage(errorMsg);
    }

    @Override
    public final void onComplete() {
        // Runs once for each request, so the loader clears whatever the outcome was.
        NetHelper.dismissLoading();
    }
}
