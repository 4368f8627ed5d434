/*
 * Drives a password-reset screen: the user picks phone or email mode, requests a verification
 * code, then submits the code and a new password. onCreate binds the views, caps input lengths,
 * routes clicks to onClick and starts in phone mode. setMode writes the loginMode field, which
 * checkInput and the send-code request both read. Requests go through HttpClient with this
 * activity as the HttpInterface, so replies come back to onSuccess or onFailure keyed by request
 * number. emailInput is prefilled from SecureStorage, can be replaced by onActivityResult, and is
 * saved back to SecureStorage when result 10043 succeeds.
 */
package im.chat.client.main.login;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import app.click.ClickHandler;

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

import com.chat.client.app.login.serverid.ServerIdSelectActivity;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.widget.ClearableEditTextWithIcon;

public class ForgetPasswordActivity extends BaseLightActivity implements View.OnKeyListener, View.OnClickListener, HttpInterface {

    public TitleBarLayout titleBar;
    public ClearableEditTextWithIcon accountInput;
    public ClearableEditTextWithIcon codeInput;
    public ClearableEditTextWithIcon newPasswordInput;
    public TextView phoneHintView;
    public TextView phoneTab;
    public TextView emailTab;
    public TextView sendCodeButton;
    public ClearableEditTextWithIcon emailInput;
    /**
     * Guards against repeated sends: onClick sets it after issuing the code request and ignores
     * further send taps while it is true.
     */
    public boolean sendingCode = false;
    public final static int DEFAULT_MODE = 0;
    // 1: phone mode, 2: email mode
    public int loginMode = 1;
    /**
     * One watcher instance is shared by the account, code and new-password fields, so a change in
     * any of them reaches the same object.
     */
    public final IndexedTextWatcher textWatcher = new IndexedTextWatcher(0);
    /**
     * Trimmed emailInput text captured when the captcha branch of onClick runs; onSuccess stores
     * it in SecureStorage on result 10043, so it must be set before that reply arrives.
     */
    public String email;

    /**
     * Views must be bound before setMode(1) runs at the end, because setMode writes to phoneTab,
     * emailTab, accountInput and phoneHintView.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password_activity);
        // The title bar is looked up by a raw resource id rather than an R constant; taps on its
        // left group go to a ClickHandler with code 9.
        titleBar = findViewById(2131363435);
        titleBar.setTitle(StringUnscrambler._se_v1("").intern(), ITitleBarLayout
                .Position.MIDDLE);
        titleBar.getLeftGroup().setOnClickListener(new ClickHandler(this, 9));
        accountInput = findViewById(R.id.account_input);
        codeInput = findViewById(R.id.code_input);
        newPasswordInput = findViewById(R.id.new_password_input);
        phoneHintView = findViewById(R.id.phone_hint_view);
        TextView forgetPasswordText = findViewById(R.id.forget_password_text);
        forgetPasswordText.setText(StringUnscrambler._se_v1("").intern());
        phoneTab = findViewById(R.id.phone_tab);
        emailTab = findViewById(R.id.email_tab);
        sendCodeButton = findViewById(R.id.send_code_button);
        // Account and new password are capped at 32 characters and the code at 6, which keeps the
        // code within the 1 to 6 length check done on submit.
        accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        newPasswordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        accountInput.addTextChangedListener(textWatcher);
        newPasswordInput.addTextChangedListener(textWatcher);
        codeInput.addTextChangedListener(textWatcher);
        accountInput.setOnKeyListener(this);
        // The view with this raw id is handled by the captcha branch at the end of onClick.
        findViewById(2131362007).setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        phoneTab.setOnClickListener(this);
        emailTab.setOnClickListener(this);
        emailInput = findViewById(R.id.email_input);
        // The view with this raw id opens the server id picker in onClick.
        findViewById(2131363198).setOnClickListener(this);
        // Prefill only when the field is empty, so text already present is kept.
        if (TextUtils.isEmpty(emailInput.getText().toString())) {
            emailInput.setText(SecureStorage.getStoredValue());
        }
        setMode(1);
    }

    /**
     * Returning false leaves every key event to the view's default handling.
     */
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Validates accountInput against the current mode: phone mode uses AppUtils.matchesPattern and
     * email mode AppUtils.containsPattern. A failure shows a toast and returns false, and any
     * loginMode other than 1 or 2 passes unchecked.
     */
    public final boolean checkInput() {
        String account = PayUtils.getTrimmedText(accountInput);
        if (loginMode == 1 && !AppUtils.matchesPattern(account)) {
            ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
            return false;
        }
        if (loginMode == 2 && !AppUtils.containsPattern(account)) {
            ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
            return false;
        }
        return true;
    }

    /**
     * Dispatches on the tapped view's id; taps on views matching no branch have no effect.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.phone_tab) {
            setMode(1);
        } else if (i == R.id.email_tab) {
            setMode(2);
        } else if (i == R.id.send_code_button) {
            if (sendingCode) {
                return;
            }
            if (!checkInput()) {
                return;
            }
            // The trimmed account and a type chosen by loginMode go into the request. The loading
            // indicator is shown before the call, and the reply comes back to onSuccess under key
            // 10000.
            String account = PayUtils.getTrimmedText(accountInput);
            BaseRequestBean bean = new BaseRequestBean();
            bean.addParams(StringUnscrambler._se_v1("").intern(), account);
            String type = loginMode == 1 ? StringUnscrambler._se_v1("")
                    .intern() : StringUnscrambler._se_v1("")
                    .intern();
            bean.addParams(StringUnscrambler._se_v1("").intern(), type);
            NetHelper.showLoading(this, "", false);
            HttpClient.sendCode(bean, this, 10000);
            // The flag is set and the countdown started right after the request is issued, without
            // waiting for its reply.
            sendingCode = true;
            CodeCountDownTimer counter = new CodeCountDownTimer(this, 0);
            counter.start();
        } else if (i == 2131363198) {
            // The picker's result is handed to a CallbackDispatcher with code 14.
            ServerIdSelectActivity.start(this, new CallbackDispatcher(this, 14));
        } else if (i == 2131362007) {
            if (!checkInput()) {
                return;
            }
            // Example: code "1234" passes the 1 to 6 length check, while an empty code shows
            // verify_code_rule_tip. After that, emailInput must be non-empty, then the new
            // password must satisfy AppHelper.matchesPattern, and only then is the captcha shown.
            String code = PayUtils.getTrimmedText(codeInput);
            email = PayUtils.getTrimmedText(emailInput);
            if (code.length() > 0 && code.length() <= 6) {
                if (TextUtils.isEmpty(email)) {
                    ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
                    return;
                }
                boolean matchess = AppHelper.matchesPattern(newPasswordInput.getText().toString().trim());
                if (!matchess) {
                    int tip = R.string.password_rule_tip;
                    ToastUtil.toastShortMessage(ForgetPasswordActivity.this, tip);
                    return;
                }
                // No request is sent from this method; the flow continues in the ResultCallback
                // with code 17 once the captcha is done.
                CaptchaLauncher.showCaptcha(this, new ResultCallback(this, 17));
            } else {
                ToastUtil.toastShortMessage(getResources().getString(R.string.verify_code_rule_tip));
            }
        }
    }

    /**
     * Stores the mode and restyles the UI: the selected tab gets login_tab_selected, the other
     * gets login_tab_unselected, the account hint follows the mode, and phoneHintView shows only
     * in mode 1. A mode other than 1 or 2 leaves both tabs unselected.
     */
    public final void setMode(int mode) {
        loginMode = mode;
        phoneTab.setTextColor(ContextCompat.getColor(this, mode == 1 ? R.color.login_tab_selected : R.color.login_tab_unselected));
        emailTab.setTextColor(ContextCompat.getColor(this, mode == 2 ? R.color.login_tab_selected : R.color.login_tab_unselected));
        accountInput.setHint(mode == 1 ? StringUnscrambler._se_v1("")
                .intern() : StringUnscrambler._se_v1("")
                .intern());
        phoneHintView.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Handles replies by request key: 10000 is the send-code reply, and 10043 saves email to
     * SecureStorage and closes the screen. For every key, including unlisted ones, result.getMsg()
     * is also shown as a toast after the switch.
     */
    @Override
    public final void onSuccess(int publicKey, BaseResponseData result) {
        switch(publicKey) {
            case 10000:
                JSON.parseObject(JSON.toJSONString(result.getData()));
                ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
                break;
            case 10043:
                SecureStorage.saveString(email);
                ToastUtil.toastShortMessage(StringUnscrambler._se_v1("")
                        .intern());
                finish();
                break;
        }
        ToastUtil.toastShortMessage(result.getMsg());
    }

    @Override
    public final void onComplete() {

    }

    /**
     * Errors from any request are shown as a toast with the message as given.
     */
    @Override
    public final void onFailure(int id, String errorMsg) {
        ToastUtil.toastShortMessage(errorMsg);
    }

    /**
     * Only the scanner request code is handled. On RESULT_OK the serializable extra is cast to
     * String and written into emailInput; any other result leaves the field unchanged.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                return;
            }
            String serverID = (String) data.getSerializableExtra(StringUnscrambler._se_v1("").intern());
            emailInput.setText(serverID);
        }
    }

}
