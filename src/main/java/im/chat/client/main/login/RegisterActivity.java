/*
 * Runs the sign-up screen, where the user registers with a mobile number or a mail address, a
 * verification code, a password and an invite code. The send button checks the account for the
 * current mode, posts a code request with request code 10000 and starts a countdown. The register
 * button checks every field in turn and then opens a captcha with a ResultCallback bound to this
 * activity. Server replies come back through the HttpInterface methods. Request code 10002 saves
 * the invite code to SecureStorage and closes the screen, and onCreate reads that stored value
 * back to fill an empty invite field.
 */
package im.chat.client.main.login;

import app.click.ClickHandler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringUnscrambler;

import app.callback.CallbackDispatcher;
import app.callback3.ResultCallback;
import app.captcha.CaptchaLauncher;
import app.login3.CodeCountDownTimer;
import app.login3.IndexedTextWatcher;
import app.net3.NetHelper;
import app.util.PayUtils;
import app.util3.AppUtils;
import app.util4.AppHelper;

import com.alibaba.fastjson.JSON;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.google.zxing.integration.android.IntentIntegrator;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;

import sequences.SecureStorage;

import im.chat.client.main.R;
import com.chat.client.app.login.serverid.ServerIdSelectActivity;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.widget.ClearableEditTextWithIcon;

public class RegisterActivity extends BaseLightActivity implements View.OnKeyListener, View.OnClickListener, HttpInterface {
    public TitleBarLayout titleBar;
    // 1 = mobile, 2 = mail
    public int mode = 1;
    public ClearableEditTextWithIcon etAccount;
    public ClearableEditTextWithIcon etCode;
    public TextView tvVoiceCode;
    public ClearableEditTextWithIcon etPassword;
    public ClearableEditTextWithIcon etInviteCode;
    public TextView tvSend;
    public TextView tvMobile;
    public TextView tvMail;
    public TextView tvCancel;
    public static final int UNSET_CODE = 0;
    /**
     * Guards the send button. It becomes true once a code request goes out, and nothing in this
     * class sets it back to false.
     */
    public boolean isTimerStart = false;
    public TextView tvServer;
    /**
     * Copied from the invite field when register is tapped. It is saved to SecureStorage when the
     * 10002 reply succeeds, so a later visit can prefill it.
     */
    public String inviteCode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.login_activity_register);
        titleBar = findViewById(R.id.title_bar_login);
        titleBar.setTitle(StringUnscrambler.unscramble("").intern(), ITitleBarLayout.Position.MIDDLE);

        titleBar.getLeftGroup().setOnClickListener(new ClickHandler(this, 12));
        etAccount = findViewById(R.id.et_account);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        ClearableEditTextWithIcon etExtra = findViewById(R.id.et_extra);
        tvMobile = findViewById(R.id.tv_mobile);
        tvMail = findViewById(R.id.tv_mail);
        tvCancel = findViewById(R.id.tv_cancel);
        tvVoiceCode = findViewById(R.id.tv_voice_code);
        TextView agree_register= findViewById(R.id.agree_register);
        agree_register.setText(StringUnscrambler.unscramble("").intern());
        etInviteCode = findViewById(R.id.et_invite_code);
        tvServer = findViewById(R.id.tv_server);
        tvSend = findViewById(R.id.tv_send);
        // Account and password are capped at 32 characters while typing. The code field below is
        // capped at 6, which matches the 1-to-6 length check on register.
        etAccount.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(32)
        });
        etPassword.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(32)
        });
        etCode.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(6)
        });
        etAccount.addTextChangedListener(textWatcher);
        etPassword.addTextChangedListener(textWatcher);
        etCode.addTextChangedListener(textWatcher);
        etAccount.setOnKeyListener(this);
        TextView tvRegister = findViewById(R.id.tv_register);
        tvRegister.setOnClickListener(this );
        tvSend.setOnClickListener(this);
        tvMobile.setOnClickListener(this);
        tvMail.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvServer.setOnClickListener(this);
        // The stored value is applied only while the field is still empty, so text already in it
        // is not replaced.
        if (TextUtils.isEmpty(etInviteCode.getText().toString())) {
            etInviteCode.setText(SecureStorage.getStoredValue());
        }
        switchMode(1);
    }

    /**
     * A value other than 1 or 2 is still stored in mode, but it leaves both tabs unselected and
     * hides the voice-code link. validateInput then checks neither pattern and accepts the
     * account.
     */
    public final void switchMode(int nextMode) {
        mode = nextMode;
        tvMobile.setTextColor(ContextCompat.getColor(this, nextMode == 1 ? R.color.login_btn_text_selected : R.color.login_btn_text_unselected));
        tvMail.setTextColor(ContextCompat.getColor(this, nextMode == 2 ? R.color.login_btn_text_selected : R.color.login_btn_text_unselected));
        etAccount.setHint(nextMode == 1 ? StringUnscrambler.unscramble("").intern() : StringUnscrambler.unscramble("").intern());
        tvVoiceCode.setVisibility(nextMode == 1 ? View.VISIBLE : View.GONE);
    }

    
    /**
     * Returning false leaves every key event on the account field to normal handling, so typing
     * and deleting still work.
     */
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mobile:
                switchMode(1);
                break;
            case R.id.tv_mail:
                switchMode(2);
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_register:
                // Checks run in a fixed order and stop at the first failure with a toast: the
                // account for the mode, the code length, the password pattern, then a non-empty
                // invite code. The captcha opens only when all of them pass.
                if (!validateInput()) return;
                String verifyCode = PayUtils.getTrimmedText(etCode);
                inviteCode= PayUtils.getTrimmedText(etInviteCode);
                // A trimmed code of "123456" passes. An empty field, or one holding only spaces,
                // trims to length 0 and is rejected.
                if (verifyCode.length() <= 0 || verifyCode.length() > 6) {
                    ToastUtil.toastShortMessage(getResources().getString(R.string.input_verification_code));
                    return;
                }
                if (!AppHelper.matchesPattern(etPassword.getText().toString().trim())) {
                    ToastUtil.toastShortMessage(getResources().getString(R.string.password_rule));
                    return;
                }
                if (TextUtils.isEmpty(inviteCode)) {
                    ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
                    return;
                }
                // The register request is not sent here. What follows the captcha is left to the
                // ResultCallback built with this activity.
                CaptchaLauncher.showCaptcha(this, new ResultCallback(this, 19));
                break;
            case R.id.tv_server:
                ServerIdSelectActivity.start(this, new CallbackDispatcher(this, 16));
                break;
            case R.id.tv_send:
                // While isTimerStart is true, further taps return at once and send no more
                // requests.
                if (isTimerStart) return;
                if (!validateInput()) return;
                String account = PayUtils.getTrimmedText(etAccount);
                BaseRequestBean requestBean = new BaseRequestBean();
                requestBean.addParams(StringUnscrambler.unscramble("").intern(), account);
                // The second parameter is chosen from mode, with one value for mobile and another
                // for mail, so the request states which channel the account uses.
                String flag = mode == 1 ? StringUnscrambler.unscramble("").intern() : StringUnscrambler.unscramble("").intern();
                requestBean.addParams(StringUnscrambler.unscramble("").intern(), flag);
                NetHelper.showLoading(this, "", false);
                // Request code 10000 is the value onSuccess matches to recognise this reply.
                HttpClient.sendCode(requestBean, this, 10000);
                // The flag and the countdown are set right after sending, without waiting for the
                // reply, so a failed request still blocks a resend.
                isTimerStart = true;
                CodeCountDownTimer countDownTimer = new CodeCountDownTimer(this, 2);
                countDownTimer.start();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when the trimmed account fits the pattern for the current mode:
     * AppUtils.matchesPattern for mobile and AppUtils.containsPattern for mail. On a mismatch it
     * shows a toast and returns false.
     */
    public final boolean validateInput() {
        String accountText = PayUtils.getTrimmedText(etAccount);
        if (mode == 1 && !AppUtils.matchesPattern(accountText)) {
            ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
            return false;
        }
        if (mode == 2 && !AppUtils.containsPattern(accountText)) {
            ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
            return false;
        }
        return true;
    }

    public final IndexedTextWatcher textWatcher = new IndexedTextWatcher(1);


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the scanner request code fills the invite field, and it
        // replaces whatever was typed there.
        if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String result = (String) data.getSerializableExtra(StringUnscrambler.unscramble("").intern());
            etInviteCode.setText(result);
        }
    }


    
    /**
     * Code 10000 answers the code request, and 10002 is handled as a finished registration.
     * Whatever the code, the server's own message is shown afterward, so a matched reply produces
     * two toasts.
     */
    @Override
    public final void onSuccess(int reqCode, BaseResponseData instance) {
        // 10000 answers the sendCode request
        if (reqCode == 10000) {
            JSON.parseObject(JSON.toJSONString(instance.getData()));
            ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
        } else if (reqCode == 10002) {
            SecureStorage.saveString(inviteCode);
            ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
            finish();
        }
        ToastUtil.toastShortMessage(instance.getMsg());
    }

    @Override
    public final void onComplete() {

    }

    /**
     * Failures only show the message; isTimerStart is not changed here.
     */
    @Override
    public final void onFailure(int focRet, final String msg) {
        ToastUtil.toastShortMessage(msg);
    }

}
