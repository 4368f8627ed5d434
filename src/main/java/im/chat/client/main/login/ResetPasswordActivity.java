/*
 * Lets the user choose a new password once an earlier step has supplied the account and
 * verification code. start() places both in the launching intent, and onCreate reads them back.
 * Tapping reset checks the new password against the password rule and then against the
 * confirmation field, and only then opens a captcha with an ActionCallback bound to this activity.
 * A successful reply with request code 10043 closes the screen.
 */
package im.chat.client.main.login;

import app.click.ClickHandler;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringUnscrambler;

import app.captcha.CaptchaLauncher;
import app.chat.ActionCallback;
import app.util.PayUtils;
import app.util4.AppHelper;

import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpInterface;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;

import im.chat.client.main.R;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.widget.ClearableEditTextWithIcon;

public class ResetPasswordActivity extends BaseLightActivity implements View.OnKeyListener, View.OnClickListener, HttpInterface {
    public TitleBarLayout titleBar;
    public ClearableEditTextWithIcon etNewPassword;
    public ClearableEditTextWithIcon etConfirmPassword;
    public static final int UNSET_CODE = 0;
    /**
     * Both are read once in onCreate from the extras written by start(); a missing extra leaves
     * the field null.
     */
    public String account;
    public String verifyCode;

    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.login_activity_reset);
        account = getIntent().getStringExtra(StringUnscrambler.unscramble("").intern());
        verifyCode = getIntent().getStringExtra(StringUnscrambler.unscramble("").intern());
        titleBar = findViewById(R.id.title_bar_login);
        titleBar.setTitle(StringUnscrambler.unscramble("").intern(), ITitleBarLayout.Position.MIDDLE);

        titleBar.getLeftGroup().setOnClickListener(new ClickHandler(this, 13));
        etNewPassword = findViewById(R.id.et_new_password);
        etConfirmPassword = findViewById(R.id.et_confirm_password);
        TextView tvReset = findViewById(R.id.tv_reset);
        tvReset.setOnClickListener(this);
    }


    
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }


    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset:
                String newPassword = PayUtils.getTrimmedText(etNewPassword);
                String confirmPassword = PayUtils.getTrimmedText(etConfirmPassword);
                // The rule check runs before the match check, so a password that breaks the rule
                // is reported even when both fields agree.
                if (!AppHelper.matchesPattern(newPassword)) {
                    ToastUtil.toastShortMessage(this, R.string.password_rule);
                    return;
                }
                // The two values are compared after trimming, so "abc123 " and "abc123" count as
                // equal.
                if (!newPassword.equals(confirmPassword)) {
                    ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
                    return;
                }
                // Nothing is sent from here. The request after the captcha is left to the
                // ActionCallback.
                CaptchaLauncher.showCaptcha(this, new ActionCallback(this, 22));
                break;
            default:
                break;
        }
    }

    
    @Override
    public final void onSuccess(int reqCode, BaseResponseData instance) {
        // Every success also shows the server message at the end. Code 10043 therefore shows a
        // fixed toast, closes the screen, and then shows that message.
        if (reqCode == 10043) {
            ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
            finish();
        }
        ToastUtil.toastShortMessage(instance.getMsg());
    }

    
    @Override
    public final void onComplete() {

    }

    
    @Override
    public final void onFailure(int responseCode, final String msg) {
        ToastUtil.toastShortMessage(msg);
    }
    public static void start(BaseLightActivity activity, String contact, String verifyCode) {
        Intent intent = new Intent(activity, ResetPasswordActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an instance already at the top is reused and receives the
        // intent through onNewIntent rather than onCreate. Its account and code fields then keep
        // their earlier values.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(StringUnscrambler.unscramble("").intern(), contact);
        intent.putExtra(StringUnscrambler.unscramble("").intern(), verifyCode);
        activity.startActivity(intent);
    }


}
