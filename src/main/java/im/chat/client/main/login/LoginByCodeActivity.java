/*
 * Drives a verification-code login screen where the account is a phone number or an email address,
 * alongside a service id and a code. loginMode (1 phone, 2 email) sets both the tab styling and
 * which account check runs. The send button checks the account and posts a send-code request
 * tagged 10000. The login button checks every field, then passes control to CaptchaLauncher
 * through a CallbackDispatcher. Server replies come back through HttpInterface: a reply tagged
 * 10003 either opens password reset, or builds a User from the returned LoginBean, queues it on
 * loginHelper's executor and, unless fromHome is set, saves the ids and logs into TUILogin.
 */
package im.chat.client.main.login;

import app.click.ActivityTextWatcher;
import app.click.ClickHandler;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringUnscrambler;

import app.util.PayUtils;

import com.alibaba.fastjson.JSON;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.bean.LoginBean;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.chen.database.entity.User;
import com.google.zxing.integration.android.IntentIntegrator;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUILoginConfig;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;

import app.util4.AppHelper;

import java.util.concurrent.ExecutorService;

import app.util5.ServiceHelper;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.DemoApplication;
import im.chat.client.demo.R;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.TIMAppService;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.bean.UserInfo;
import com.chat.client.app.login.serverid.ServerIdSelectActivity;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.widget.ClearableEditTextWithIcon;

import app.login3.SwitchCheckListener;

import app.chat.ActionCallback;

import app.captcha.CaptchaLauncher;

import app.util3.AppUtils;

import app.callback.CallbackDispatcher;

import app.login.DispatchTask;

import app.login3.CodeCountDownTimer;

import app.net3.NetHelper;

import app.diagnostics.CryptoServerUtils;

import app.notify.LogoutCallback;

import app.settings.model.DialogHelper;

import sequences.SecureStorage;

public class LoginByCodeActivity extends BaseLightActivity implements View.OnKeyListener,
        View.OnClickListener, HttpInterface {
    /**
     * Fallback IM app id used when the server's imAppid cannot be parsed as an integer.
     */
    public static final int UNUSED_CODE = 0;
    private static final int SIGN_BY_PHONE = 1;
    private static final int SIGN_BY_EMAIL = 2;
    public TextView backButton, registerButton;
    public TextView sendCodeButton;
    public TextView phoneTab;
    public TextView emailTab;
    public TextView forgetPasswordView;
    public TitleBarLayout titleBar;

    /**
     * Trimmed account captured on the last login tap; onSuccess reuses it for the reset screen and
     * User.loginName, so it may differ from what the field shows now.
     */
    public String account;
    /**
     * Trimmed service id from the last login tap; onSuccess writes it to SecureStorage and
     * User.serviceId.
     */
    public String deviceId;
    public TextView serverIdView;
    public ClearableEditTextWithIcon accountInput, codeInput, deviceInput;
    public Switch agreeSwitch;
    /**
     * Set to true once a send-code request goes out so that repeated taps do nothing; this class
     * never sets it back to false.
     */
    public boolean codeSending = false;

    /**
     * Built at the end of onCreate; onSuccess casts its secondary field to an ExecutorService, so
     * a login reply needs onCreate to have finished.
     */
    public ServiceHelper loginHelper;
    public LoginBean loginBean;

    public int loginMode = SIGN_BY_PHONE;
    /**
     * Read from the launching intent, default false; when true, onSuccess skips saving ids and
     * skips TUILogin.
     */
    public boolean fromHome = false;
    /**
     * One watcher instance is shared by the account and code fields.
     */
    public final ActivityTextWatcher textWatcher = new ActivityTextWatcher(this, 5);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.joys_login_phone_layout);
        fromHome = getIntent().getBooleanExtra(StringUnscrambler._se_v1("").intern(), false);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(StringUnscrambler._se_v1("").intern(), ITitleBarLayout.Position.MIDDLE);
        titleBar.getLeftGroup().setOnClickListener(new ClickHandler(this, 11));
        accountInput = findViewById(R.id.edit_phone);
        codeInput = findViewById(R.id.edit_code);
        sendCodeButton = findViewById(R.id.tv_send_code);
        phoneTab = findViewById(R.id.tv_phone_login);
        emailTab = findViewById(R.id.tv_email_login);
        backButton = findViewById(R.id.tv_back);
        registerButton = findViewById(R.id.tv_to_register);
        forgetPasswordView = findViewById(R.id.tv_forget_password);
        ((TextView) findViewById(R.id.textView103)).setText(StringUnscrambler._se_v1("").intern());
        deviceInput = findViewById(R.id.edit_service_id);
        serverIdView = findViewById(R.id.tv_select_id);
        agreeSwitch = findViewById(R.id.check_agree);
        // The account is capped at 32 characters and the code at 6.
        accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        ActivityTextWatcher f_ = textWatcher;
        accountInput.addTextChangedListener(f_);
        codeInput.addTextChangedListener(f_);
        codeInput.setOnKeyListener(this);
        ((TextView) findViewById(R.id.tv_login)).setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        phoneTab.setOnClickListener(this);
        emailTab.setOnClickListener(this);
        backButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        serverIdView.setOnClickListener(this);
        // The service id is prefilled from SecureStorage only when the field is empty; onSuccess
        // saves deviceId there, so the last id used comes back on the next visit.
        if (TextUtils.isEmpty(deviceInput.getText().toString())) {
            deviceInput.setText(SecureStorage.getStoredValue());
        }
        agreeSwitch.setOnCheckedChangeListener(new SwitchCheckListener(1));
        // Called after the listeners are wired so the screen starts in phone mode with matching
        // tabs and hint.
        setLoginMode(SIGN_BY_PHONE);
        loginHelper = new ServiceHelper(this);
    }

    /**
     * Colours the selected tab, swaps the account hint and shows forgot-password only for phone.
     * For example, mode 2 makes the phone tab unselected, the email tab selected, and hides
     * forgot-password.
     */
    public final void setLoginMode(int mode) {
        this.loginMode = mode;
        phoneTab.setTextColor(ContextCompat.getColor(this, mode == SIGN_BY_PHONE ? R.color.login_tab_selected : R.color.login_tab_unselected));
        emailTab.setTextColor(ContextCompat.getColor(this, mode == SIGN_BY_EMAIL ? R.color.login_tab_selected : R.color.login_tab_unselected));
        accountInput.setHint(mode == SIGN_BY_PHONE ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern());
        forgetPasswordView.setVisibility(mode == SIGN_BY_PHONE ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a zxing scan that returns RESULT_OK is handled; the scanned value replaces the
        // service id text.
        if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == RESULT_OK) {
            String param = (String) data.getSerializableExtra(StringUnscrambler._se_v1("").intern());
            deviceInput.setText(param);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_login) {
            // Checks run in order: account format, then service id, then code. The first failure
            // shows a toast and returns, so only one message appears.
            account = PayUtils.getTrimmedText(accountInput);
            deviceId = PayUtils.getTrimmedText(deviceInput);
            // Phone mode checks the account with matchesPattern, while email mode uses
            // containsPattern.
            if (loginMode == SIGN_BY_PHONE && !AppUtils.matchesPattern(account)) {
                ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
                return;
            }
            if (loginMode == SIGN_BY_EMAIL && !AppUtils.containsPattern(account)) {
                ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
                return;
            }
            if (TextUtils.isEmpty(deviceId)) {
                ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
                return;
            }
            if (TextUtils.isEmpty(this.codeInput.getText().toString().trim())) {
                ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
                return;
            }
            // All fields have passed at this point; the captcha is shown and the next step is left
            // to the CallbackDispatcher tagged 15.
            CaptchaLauncher.showCaptcha(this, new CallbackDispatcher(this, 15));
        } else if (id == R.id.tv_send_code) {
            if (!codeSending) {
                String account = PayUtils.getTrimmedText(accountInput);
                if (loginMode == SIGN_BY_PHONE && !AppUtils.matchesPattern(account)) {
                    ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
                    return;
                }
                if (loginMode == SIGN_BY_EMAIL && !AppUtils.containsPattern(account)) {
                    ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
                    return;
                }
                // The request carries the trimmed account plus a type value picked by loginMode.
                String param = PayUtils.getTrimmedText(accountInput);
                BaseRequestBean bean = new BaseRequestBean();
                bean.addParams(StringUnscrambler._se_v1("").intern(), param);
                String t = loginMode == SIGN_BY_PHONE ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern();
                bean.addParams(StringUnscrambler._se_v1("").intern(), t);
                // A non-cancelable loading view appears before request 10000 is sent; onSuccess
                // only shows a toast for that tag.
                NetHelper.showLoading(this, "", false);
                HttpClient.sendCode(bean, this, 10000);
                // The flag and the countdown start as soon as the request is sent, not when the
                // server answers.
                codeSending = true;
                new CodeCountDownTimer(this, 1).start();
            }
        } else if (id == R.id.tv_select_id) {
            // The chosen server id is returned through the ActionCallback tagged 21.
            ServerIdSelectActivity.start(this, new ActionCallback(this, 21));
        } else if (id == R.id.tv_to_register) {
            Intent i = new Intent(this, RegisterActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a RegisterActivity already in the task instead of
            // stacking a new one.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        } else if (id == R.id.tv_back) {
            finish();
        } else if (id == R.id.tv_phone_login) {
            setLoginMode(SIGN_BY_PHONE);
        } else if (id == R.id.tv_email_login) {
            setLoginMode(SIGN_BY_EMAIL);
        }
    }

    @Override
    public final void onSuccess(int requestCode, BaseResponseData response) {
        if (requestCode == 10003) {
            // One specific response code means the account must reset its password: the server
            // message is shown and ResetPasswordActivity opens with the reset token, and no login
            // happens.
            if (response.getCode().equals(StringUnscrambler._se_v1("").intern())) {
                ToastUtil.toastShortMessage(response.getMsg());
                ResetPasswordActivity.start(this, account, response.getResetToken());
                return;
            }
            // Serializing response data to JSON text and parsing it back turns the untyped payload
            // into a LoginBean.
            loginBean = JSON.parseObject(JSON.toJSONString(response.getData()), LoginBean.class);
            int imAppId;
            // A missing or non-numeric imAppid, for example "abc", makes parseInt throw, and the
            // value falls back to 0.
            try {
                imAppId = Integer.parseInt(loginBean.getImAppid());
            } catch (Exception e) {
                imAppId = UNUSED_CODE;
            }
            // The service id, app id and user id are saved only for a login that did not start
            // from home.
            if (!fromHome) {
                ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
                SecureStorage.saveString(deviceId);
                SecureStorage.saveInt(imAppId);
                // A null or empty appid is stored as an empty string.
                String uid = TextUtils.isEmpty(loginBean.getAppid()) ? "" : loginBean.getAppid();
                AppHelper.writePref(StringUnscrambler._se_v1("").intern(), uid);
            }
            User user = new User();
            user.imAppId = imAppId;
            user.imId = loginBean.getAccid();
            user.imUserSig = loginBean.getToken();
            user.httpToken = loginBean.getAccess_token();
            user.icon = loginBean.getAvatar();
            user.name = loginBean.getNickName();
            user.userId = TextUtils.isEmpty(loginBean.getAppid()) ? "" : loginBean.getAppid();
            user.serviceId = deviceId;
            user.loginName = account;
            // The login uses a code, so no password is stored.
            user.loginPassword = "";
            user.loginType = DialogHelper.loginTypeName(loginMode);
            // The User is queued on the executor through a DispatchTask, keyed by loginName and
            // paired with a new ServiceHelper tagged 21.
            ExecutorService service = (ExecutorService) loginHelper.secondary;
            ServiceHelper helper = new ServiceHelper(this, user, 21, false);
            service.execute(new DispatchTask(loginHelper, user.loginName, 0, helper));
            if (!fromHome) {
                String id = loginBean.getAccid();
                String sig = loginBean.getToken();
                // The id and signature go into the UserInfo singleton before TUILogin.login.
                // CryptoServerUtils.retryCount is passed in the SDK app id argument, and the
                // outcome arrives at LogoutCallback tagged 3.
                TIMAppService.instance.setState(0);
                UserInfo.getInstance().setUserId(id);
                UserInfo.getInstance().setUserSig(sig);
                TUILogin.login(DemoApplication.instance, CryptoServerUtils.retryCount, id, sig, new TUILoginConfig(), new LogoutCallback(this, 3));
            }
        }
        // This is a separate if rather than else-if; a 10000 reply only shows a toast.
        if (requestCode == 10000) {
            ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
        }
    }

    @Override
    public final void onFailure(int requestCode, String message) {
        // Every failed request, whatever its tag, shows the server message; codeSending stays
        // true.
        ToastUtil.toastShortMessage(message);
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false lets key events on the code field continue to default handling.
        return false;
    }

    @Override
    public final void onComplete() {

    }
}
