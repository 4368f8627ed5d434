/*
 * Drives the change-password screen, and action decides which button was pressed: 0 closes the
 * screen, 1 and 2 show or hide the new and confirm password fields, 3 sends a verification code to
 * the account, and any other value checks the form and submits it. Submitting checks, in this
 * order, that the old password is not empty, that the new one passes AppHelper.matchesPattern and
 * that the confirmation is equal to it, and it shows a toast for the first check that fails. Only
 * when all three pass is a request built from the account and both passwords and sent through
 * HttpClient.resetPassword with tag 10043.
 */
package app.login.ui;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.widget.CountdownTextView;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.http.HttpClient;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import app.net3.NetHelper;
import sequences.SecureStorage;
import app.settings.model.DialogHelper;
import app.util4.AppHelper;

import app.im.client.ui.login.newui.NewChangePasswordActivity;

public final class ChangePasswordClickListener implements View.OnClickListener {
    public final int action;
    public final NewChangePasswordActivity activity;

    public ChangePasswordClickListener(final NewChangePasswordActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        switch (action) {
            case 0:
            {
                activity.finish();
                break;
            }
            case 1:
            {
                final EditText newPasswordInput = this.activity.newPasswordInput;
                final NewChangePasswordActivity activityNew = this.activity;
                // The clicked view is cast to ImageView and passed on with its field, so actions 1
                // and 2 must be attached to ImageViews.
                final ImageView toggleImg = (ImageView) v;
                activityNew.togglePasswordVisibility(newPasswordInput, toggleImg);
                break;
            }
            case 2:
            {
                final EditText confirmPasswordInput = this.activity.confirmPasswordInput;
                final NewChangePasswordActivity activityNew = this.activity;
                final ImageView toggleImg = (ImageView) v;
                activityNew.togglePasswordVisibility(confirmPasswordInput, toggleImg);
                break;
            }
            case 3:
            {
                final int kind;
                {
                    final int type = this.activity.accountType;
                    final int emailTag = 0x1;
                    // accountType 1 sends with kind 1 and any other value with kind 2. Example:
                    // accountType 0 gives kind 2.
                    if (type != emailTag) {
                        kind = 2;
                    } else {
                        kind = 1;
                    }
                }
                {
                    final String account = this.activity.account;
                    final NewChangePasswordActivity activityNew = this.activity;
                    final CountdownTextView button = activityNew.sendCodeButton;
                    final NewChangePasswordActivity newActivity = activityNew;
                    // The code goes to activity.account, not to any text field, and the countdown
                    // runs on sendCodeButton.
                    SecureStorage.showCountdown(newActivity, account, kind, button);
                }
                break;
            }
            default:
            {
                final String oldPassword = DialogHelper.getInputText(activity.oldPasswordInput);
                // The new and confirm passwords are read as typed, so leading or trailing spaces
                // count in both the rule check and the equality test.
                final String newPassword = activity.newPasswordInput.getText().toString();
                final String confirmPassword = activity.confirmPasswordInput.getText().toString();
                if (TextUtils.isEmpty(oldPassword)) {
                    String msg = StringUnscrambler._se_v1("").intern();
                    ToastUtil.toastShortMessage(msg);
                    break;
                } else if (!AppHelper.matchesPattern(newPassword)) {
                    String msg = activity.getString(R.string.password_rule_tip);
                    ToastUtil.toastShortMessage(msg);
                } else if (!newPassword.equals(confirmPassword)) {
                    String msg = StringUnscrambler._se_v1("").intern();
                    ToastUtil.toastShortMessage(msg);
                } else {
                    final BaseRequestBean requestBean = new BaseRequestBean();
                    {
                        final String accountKey = StringUnscrambler._se_v1("").intern();
                        final String currentAccount = activity.account;
                        requestBean.addParams(accountKey, currentAccount);
                    }
                    {
                        final String newPasswordKey = StringUnscrambler._se_v1("").intern();
                        // The new password is sent as typed, while the old password below is
                        // trimmed first.
                        final String newPwdValue = activity.newPasswordInput.getText().toString();
                        requestBean.addParams(newPasswordKey, newPwdValue);
                    }
                    {
                        final String oldPasswordKey = StringUnscrambler._se_v1("").intern();
                        final String oldPwdStripped = activity.oldPasswordInput.getText().toString().trim();
                        requestBean.addParams(oldPasswordKey, oldPwdStripped);
                    }
                    {
                        final String noop = "";
                        final boolean cancelable = false;
                        NetHelper.showLoading(activity, noop, cancelable);
                    }
                    // Tag 10043 is also the one ForgetPasswordClickListener passes for its reset
                    // request.
                    HttpClient.resetPassword(requestBean, activity, 10043);
                }
            }
        }
    }
}
