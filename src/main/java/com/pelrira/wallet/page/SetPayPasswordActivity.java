/*
 * Screen that walks the user through setting a pay password in one of three modes read from the
 * launching intent. The flow state lives in public fields (mode, step, passwordComplete, both
 * password entries, verifyToken, smsTarget, submitting) so the listener and callback objects
 * created in onCreate can change it. After each change, refreshButtons must run to redraw the next
 * button and the step title. resetPasswordInput moves to the next step. submitPassword sends the
 * collected passwords to one of three view-model calls chosen by mode, and results come back
 * through the passwordResult observer. A graphic verify-code dialog is also built here and routes
 * its result back to this activity.
 */
package com.pelrira.wallet.page;

import app.click.LiveDataObserver;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import apkmanager.stringen.v1.StringUnscrambler;

import com.pelrira.wallet.R;
import com.pelrira.wallet.databinding.ActivitySetPayPasswordBinding;
import com.pelrira.wallet.viewmodel.WalletViewModel;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import app.ui.pay.ActionClickListener;
import app.ui.pay.VerifyCodeDialog;

import sequences.SecureStorage;

import app.settings.model.DialogHelper;

import app.callback2.TypedResultCallback;
import app.callback2.ResultCallback;

import wallet.ui2.SetPayPasswordClickListener;
import wallet.ui2.SetPayPasswordResultCallback;

public class SetPayPasswordActivity extends AppCompatActivity {
    public ActivitySetPayPasswordBinding binding;

    /**
     * Defaults to 1 if the intent carries no extra, so a bare launch behaves as the init flow.
     */
    public int mode = 1; // 1 init，2 reset，3 forget
    public String smsTarget = "";

    /**
     * Starts at 1 and is only increased here, by resetPasswordInput, with no upper bound. Titles
     * exist only for steps 1 and 2 in modes 1 and 3 and steps 1 to 3 in mode 2. Any other pair
     * leaves the title blank.
     */
    public int step = SETPWD_STEP_ONE;
    private static final int SETPWD_STEP_ONE = 1;
    private static final int SETPWD_STEP_TWO = 2;
    private static final int SETPWD_STEP_THREE = 3;

    /**
     * Drives the next button's look and is set back to false whenever the step advances.
     */
    public boolean passwordComplete = false;
    public String verifyToken = "";

    public String firstPassword = "";
    public String secondPassword = "";
    /**
     * Makes sendSmsCode do nothing while true; nothing in this file sets it.
     */
    public boolean submitting = false;

    public WalletViewModel viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySetPayPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mode = getIntent().getIntExtra(StringUnscrambler._se_v1("").intern(), 1);

        // Runs with the initial state (step 1, passwordComplete false), so the next button starts
        // in its tinted style.
        refreshButtons();
        // Mode 1 and mode 2 get their own titles; every other value, mode 3 included, falls to the
        // last text.
        binding.titleBar.d.setText(
                mode == 1
                        ? StringUnscrambler._se_v1("").intern()
                        : mode == 2
                        ? StringUnscrambler._se_v1("").intern()
                        : StringUnscrambler._se_v1("").intern()
        );
        binding.titleBar.a(new SetPayPasswordResultCallback(this));

        binding.payPwdView.setInputMethodView(null);
        binding.payPwdView.setInputCallBack(new TypedResultCallback(this, 9));

        binding.tvNext.setOnClickListener(new SetPayPasswordClickListener(this, 0));
        binding.tvGetCode.setOnClickListener(new SetPayPasswordClickListener(this, 1));

        // 图形验证码弹窗
        final VerifyCodeDialog verifyCodeDialog = new VerifyCodeDialog(this);
        // setContentView has to come before the findViewById lookups below, because a dialog
        // returns null for views before its content is set.
        verifyCodeDialog.activity = this;
        verifyCodeDialog.setContentView(R.layout.dialog_verify_code);
        // The width and height are applied after the content is set so the dialog spans the screen
        // width and is only as tall as its content.
        Window window = verifyCodeDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        verifyCodeDialog.verifyCodeImage = (ImageView) verifyCodeDialog.findViewById(R.id.verify_code_image);
        verifyCodeDialog.codeEdit = (EditText) verifyCodeDialog.findViewById(R.id.et_code);
        verifyCodeDialog.findViewById(R.id.change_verify_code).setOnClickListener(new ActionClickListener(verifyCodeDialog, 0));
        verifyCodeDialog.findViewById(R.id.cancel).setOnClickListener(new ActionClickListener(verifyCodeDialog, 1));
        verifyCodeDialog.findViewById(R.id.confirm).setOnClickListener(new ActionClickListener(verifyCodeDialog, 2));
        verifyCodeDialog.setCanceledOnTouchOutside(true);
        verifyCodeDialog.setCancelable(true);
        // Gives the dialog a way to hand its result back to this activity.
        verifyCodeDialog.callback = new ResultCallback(this, 9);


        viewModel = new ViewModelProvider(this).get(WalletViewModel.class);
        // With the activity as lifecycle owner, LiveData delivers results only while the screen is
        // started and drops the observer when it is destroyed.
        viewModel.passwordResult.observe(this, new LiveDataObserver(this, 5));

    }

    public static final int DEFAULT_CODE = 0;

    public final void resetPasswordInput() {
        // The step is increased before the redraw so the title already shows the next step. For
        // example, mode 2 going from step 1 to 2 switches to the second reset title.
        step++;
        // 清空密码输入框
        passwordComplete = false;
        binding.payPwdView.inputList.clear();
        // Clearing the list does not repaint the view, so invalidate forces the emptied boxes to
        // redraw.
        binding.payPwdView.invalidate();
        refreshButtons();
    }

    public final void sendSmsCode() {

        if (submitting)
            return;

        // TextUtils.isEmpty also treats null as empty. The value is read again for the request, so
        // both reads must return the same text.
        if (TextUtils.isEmpty(SecureStorage.readTextFallback())) {
            ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
            return;
        }

        viewModel.sendChangePasswordSmsCode(SecureStorage.readTextFallback(), smsTarget, new SetPayPasswordResultCallback(this));
    }

    // 更新按钮状态和标题
    public final void refreshButtons() {
        // Solid background and white text once a full password is entered; otherwise a tinted
        // background with theme-colored text.
        binding.tvNext.setBackgroundResource(passwordComplete ? R.drawable.bg_common_button : R.drawable.bg_common_button_tint);
        binding.tvNext.setTextColor(getResources().getColor(passwordComplete ? R.color.white : R.color.theme_main));

        // One label while the second entry is still empty and another once it is filled.
        binding.tvNext.setText(TextUtils.isEmpty(secondPassword) ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern()
        );

        StringBuilder sb = new StringBuilder();

        if (mode == 1 && step == SETPWD_STEP_ONE) {
            sb.append(StringUnscrambler._se_v1("").intern());
        } else if (mode == 1 && step == SETPWD_STEP_TWO) {
            sb.append(StringUnscrambler._se_v1("").intern());
        } else if (mode == 3 && step == SETPWD_STEP_ONE) {
            sb.append(StringUnscrambler._se_v1("").intern());
        } else if (mode == 3 && step == SETPWD_STEP_TWO) {
            sb.append(StringUnscrambler._se_v1("").intern());
        } else if (mode == 2 && step == SETPWD_STEP_ONE) {
            sb.append(StringUnscrambler._se_v1("").intern());
        } else if (mode == 2 && step == SETPWD_STEP_TWO) {
            sb.append(StringUnscrambler._se_v1("").intern());
        } else if (mode == 2 && step == SETPWD_STEP_THREE) {
            sb.append(StringUnscrambler._se_v1("").intern());
        }

        binding.tvTitle.setText(
                sb.toString());
    }

    /**
     * The SMS code is read in every mode but only checked and sent for modes 2 and 3.
     */
    public final void submitPassword() {

        String code = DialogHelper.getInputText(binding.editSmsCode);

        if (mode == 1) {

            // Init mode needs neither an SMS code nor the verify token.
            viewModel.initPwd(firstPassword, secondPassword);

        } else if (mode == 2) {

            if (TextUtils.isEmpty(code)) {
                ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
                return;
            }
            // Reset is the only call that also sends verifyToken.
            viewModel.resetPwd(firstPassword, secondPassword, verifyToken, code);
        } else {

            /** 忘记密码设置 */
            if (TextUtils.isEmpty(code)) {
                ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
                return;
            }
            // Any mode other than 1 or 2 lands here.
            viewModel.forgetPwd(firstPassword, secondPassword, code);

        }
    }

}
