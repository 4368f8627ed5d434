/*
 * Drives a screen that changes or binds a contact account using verification codes. An intent
 * boolean extra picks ACCOUNT_MODE or BIND_MODE. The mode then chooses titles, hints, error
 * toasts, the code type sent to the server, and which of two SecureStorage values becomes oldPhone
 * or bindPhone. Each of the three send-code buttons posts a code request through
 * HttpClient.sendCode with tag 10000, sets its own sent flag and starts a ChangePhoneCountdown.
 * The next button validates the form and then opens a captcha that reports to a ResultCallback.
 * Server replies reach onSuccess and onFailure through HttpInterface; a reply tagged 10003 clears
 * the user and hands control to another activity.
 */
package app.im.client.main.profile;

import app.click.ActivityTextWatcher;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import apkmanager.stringen.v1.StringUnscrambler;

import app.callback2.ChangePhoneCountdown;
import app.callback3.ResultCallback;
import app.captcha.CaptchaLauncher;
import app.net3.NetHelper;
import app.util.PayUtils;
import app.util3.AppUtils;
import app.util4.AppHelper;

import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.bean.UserInfo;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.widget.ClearableEditTextWithIcon;

import sequences.SecureStorage;

public class ChangePhoneActivity extends BaseLightActivity implements View.OnKeyListener, View.OnClickListener,
        HttpInterface {
    public static final int NO_MODE = 0;
    private static final int BIND_MODE = 1;
    private static final int ACCOUNT_MODE = 2;
    public TitleBarLayout titleBar;
    public ClearableEditTextWithIcon accountEdit;
    public ClearableEditTextWithIcon codeEdit;
    public TextView nextButton;
    public TextView sendCodeButton;
    /**
     * Becomes true when send_code_btn posts a request; while it is true, further taps on that
     * button return at once.
     */
    public boolean newCodeSent = false;
    public TextView oldSendCodeButton;
    public ClearableEditTextWithIcon newPhoneEdit;
    /**
     * The same guard for old_send_code_btn.
     */
    public boolean oldCodeSent = false;
    public LinearLayout bindPhoneLayout;
    public ClearableEditTextWithIcon bindPhoneEdit;
    public TextView bindSendCodeButton;
    /**
     * The same guard for bind_send_code_btn.
     */
    public boolean bindCodeSent = false;
    public LinearLayout oldPhoneLayout;
    public TextView oldPhoneText;
    /**
     * Filled from SecureStorage in onCreate; an empty value switches the screen to the bind
     * layout.
     */
    public String oldPhone = "";
    public String bindPhone = "";
    /**
     * Cached from oldPhone in onCreate. It also decides whether the new-phone field is required
     * and which success toast tag 10003 shows.
     */
    public boolean oldPhoneEmpty = false;
    /**
     * Starts at BIND_MODE (1) and is overwritten in onCreate from the intent extra, so after
     * creation it is 1 or 2.
     */
    public int mode = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.profile_change_phone);
        Intent intent = getIntent();
        // A missing extra reads as false, so a launch without it gets BIND_MODE.
        mode = intent.getBooleanExtra(StringUnscrambler._se_v1("").intern(), false) ? ACCOUNT_MODE : BIND_MODE;
        titleBar = findViewById(R.id.title_forget_reset);
        titleBar.setTitle(mode == BIND_MODE ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern(), ITitleBarLayout.Position.MIDDLE);
        titleBar.getLeftGroup().setOnClickListener(v -> {
            finish();
        });
        accountEdit = findViewById(R.id.account_edit);
        codeEdit = findViewById(R.id.code_edit);
        sendCodeButton = findViewById(R.id.send_code_btn);
        oldPhoneLayout = findViewById(R.id.old_phone_layout);
        oldSendCodeButton = findViewById(R.id.old_send_code_btn);
        oldPhoneText = findViewById(R.id.old_phone_label);
        newPhoneEdit = findViewById(R.id.new_phone_edit);
        newPhoneEdit.setIconResource(R.drawable.profile_phone_icon);
        accountEdit.setIconResource(R.drawable.login_account_icon);
        codeEdit.setIconResource(R.drawable.profile_phone_icon);
        // Limits the account to 32 characters and the code to 6.
        accountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        // One watcher instance serves both fields; it is built in the field initializer, which
        // Java runs during construction, before onCreate.
        accountEdit.addTextChangedListener(textWatcher);
        codeEdit.addTextChangedListener(textWatcher);
        codeEdit.setOnKeyListener(this);
        nextButton = findViewById(R.id.next_btn);
        nextButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        oldSendCodeButton.setOnClickListener(this);
        bindPhoneEdit = findViewById(R.id.bind_phone_edit);
        bindSendCodeButton = findViewById(R.id.bind_send_code_btn);
        bindPhoneLayout = findViewById(R.id.bind_phone_layout);
        bindPhoneEdit.setIconResource(R.drawable.profile_phone_icon);
        bindSendCodeButton.setOnClickListener(this);
        // The two SecureStorage reads swap roles by mode. In BIND_MODE, oldPhone comes from
        // readTextFallback and bindPhone from readTextValue; in ACCOUNT_MODE it is the reverse.
        oldPhone = mode == BIND_MODE ? SecureStorage.readTextFallback() : SecureStorage.readTextValue();
        bindPhone = mode == BIND_MODE ? SecureStorage.readTextValue() : SecureStorage.readTextFallback();
        oldPhoneText.setText(oldPhone);
        oldPhoneEmpty = TextUtils.isEmpty(oldPhone);
        accountEdit.setHint(mode == BIND_MODE ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern());
        codeEdit.setHint(mode == BIND_MODE ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern());
        newPhoneEdit.setHint(mode == BIND_MODE ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern());
        // With no old contact stored, the old-phone row is hidden, the bind row is shown, and the
        // title, bind hint and next-button label are replaced.
        if (oldPhoneEmpty) {
            titleBar.setTitle(mode == BIND_MODE ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern(),
                    ITitleBarLayout.Position.MIDDLE);
            oldPhoneLayout.setVisibility(View.GONE);
            bindPhoneLayout.setVisibility(View.VISIBLE);
            bindPhoneEdit.setHint(mode == BIND_MODE ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern());
            nextButton.setText(StringUnscrambler._se_v1("").intern());
        }
    }

    /**
     * Created during construction, so it already exists when onCreate attaches it to accountEdit
     * and codeEdit.
     */
    public final ActivityTextWatcher textWatcher = new ActivityTextWatcher(this, 8);

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Messages, request keys and code types shared by the cases below
        String accountModeError = StringUnscrambler._se_v1("").intern();
        String bindModeError = StringUnscrambler._se_v1("").intern();
        String accountModeCodeType = StringUnscrambler._se_v1("").intern();
        String bindModeCodeType = StringUnscrambler._se_v1("").intern();
        String codeTypeKey = StringUnscrambler._se_v1("").intern();
        String accountKey = StringUnscrambler._se_v1("").intern();
        switch (id) {
            case R.id.next_btn:
                // Checks run in a fixed order: account format, then code, then new phone. The
                // first failure shows a toast and stops. BIND_MODE tests the account with
                // AppUtils.matchesPattern and ACCOUNT_MODE with AppUtils.containsPattern.
                final String account = PayUtils.getTrimmedText(accountEdit);
                if (mode == BIND_MODE && !AppUtils.matchesPattern(account)) {
                    ToastUtil.toastShortMessage(bindModeError);
                    return;
                }
                if (mode == ACCOUNT_MODE && !AppUtils.containsPattern(account)) {
                    ToastUtil.toastShortMessage(accountModeError);
                    return;
                }
                if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
                    ToastUtil.toastShortMessage(mode == BIND_MODE ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern());
                    return;
                }
                // The new-phone field is required only when an old contact exists; otherwise the
                // bind layout stands in for it.
                if (!oldPhoneEmpty && TextUtils.isEmpty(newPhoneEdit.getText().toString().trim())) {
                    ToastUtil.toastShortMessage(mode == BIND_MODE ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern());
                    return;
                }
                // No request is sent here; the captcha result goes to a ResultCallback built with
                // this activity and 27.
                CaptchaLauncher.showCaptcha(this, new ResultCallback(this, 27));
                break;
            case R.id.send_code_btn:
                // Stops a second request from this button while the flag is set.
                if (newCodeSent) return;
                final String account1 = PayUtils.getTrimmedText(accountEdit);
                if (mode == BIND_MODE && !AppUtils.matchesPattern(account1)) {
                    ToastUtil.toastShortMessage(bindModeError);
                    return;
                }
                if (mode == ACCOUNT_MODE && !AppUtils.containsPattern(account1)) {
                    ToastUtil.toastShortMessage(accountModeError);
                    return;
                }
                // Reads the same trimmed text that was just validated as account1.
                String accountNum = PayUtils.getTrimmedText(accountEdit);
                BaseRequestBean requestBean = new BaseRequestBean();
                requestBean.addParams(accountKey, accountNum);
                requestBean.addParams(codeTypeKey, mode == BIND_MODE ? bindModeCodeType : accountModeCodeType);
                NetHelper.showLoading(ChangePhoneActivity.this, "", false);
                // Tag 10000 marks a code request: onSuccess shows a toast for it, and onFailure
                // shows the server message.
                HttpClient.sendCode(requestBean, this, 10000);
                // The flag is set as soon as the request is dispatched, before any reply arrives.
                newCodeSent = true;
                // The second argument ties the countdown to its button: 0 here, 1 for
                // old_send_code_btn and 2 for bind_send_code_btn.
                ChangePhoneCountdown countDownTimer = new ChangePhoneCountdown(this, 0);
                countDownTimer.start();
                break;
            case R.id.old_send_code_btn:
                // The old contact skips format checks because it comes from SecureStorage rather
                // than from a text field.
                if (oldCodeSent) return;
                BaseRequestBean oldRequestBean = new BaseRequestBean();
                oldRequestBean.addParams(accountKey, oldPhone);
                oldRequestBean.addParams(codeTypeKey, mode == BIND_MODE ? bindModeCodeType : accountModeCodeType);
                NetHelper.showLoading(ChangePhoneActivity.this, "", false);
                HttpClient.sendCode(oldRequestBean, this, 10000);
                oldCodeSent = true;
                ChangePhoneCountdown oldCountDownTimer = new ChangePhoneCountdown(this, 1);
                oldCountDownTimer.start();
                break;
            case R.id.bind_send_code_btn:
                if (bindCodeSent) return;
                BaseRequestBean bindRequestBean = new BaseRequestBean();
                bindRequestBean.addParams(accountKey, bindPhone);
                // The bound contact is of the other kind, so the code type is swapped
                bindRequestBean.addParams(codeTypeKey, mode != BIND_MODE ? bindModeCodeType : accountModeCodeType);
                NetHelper.showLoading(ChangePhoneActivity.this, "", false);
                HttpClient.sendCode(bindRequestBean, this, 10000);
                bindCodeSent = true;
                ChangePhoneCountdown bindCountDownTimer = new ChangePhoneCountdown(this, 2);
                bindCountDownTimer.start();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onSuccess(int apiTag, BaseResponseData responseData) {
        // Tag 10003 finishes the flow. The toast depends on oldPhoneEmpty, then the cached user is
        // cleaned and AppHelper.savePref runs. Next, another activity is started through TUICore
        // with a boolean set to true, and this one closes.
        if (apiTag == 10003) {
            ToastUtil.toastShortMessage(oldPhoneEmpty ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern());
            UserInfo.getInstance().cleanUserInfo();
            AppHelper.savePref("");
            Bundle bundle = new Bundle();
            bundle.putBoolean(StringUnscrambler._se_v1("").intern(), true);
            TUICore.startActivity(StringUnscrambler._se_v1("").intern(), bundle);
            finish();
        }
        // All three send-code buttons share this reply, so the toast cannot tell which of them
        // succeeded.
        if (apiTag == 10000) {
            ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
        }
    }

    @Override
    public final void onFailure(int apiTag, String errorMessage) {
        // Every failure, whatever its tag, only shows the message; the sent flags and countdowns
        // are left unchanged.
        ToastUtil.toastShortMessage(errorMessage);
    }

    @Override
    public final void onComplete() {
    }
}
