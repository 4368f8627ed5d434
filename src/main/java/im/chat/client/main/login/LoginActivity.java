/*
 * Runs the login screen. onCreate binds the inputs, tabs and buttons, restores the remembered
 * account, password, checkbox and last login type from Hawk, prefetches the mobile number through
 * QuickLogin, and shows a server URL dialog on first launch. Clicks switch tabs or open other
 * screens. Server replies arrive through the HttpInterface callbacks: a 10003 success becomes a
 * LoginBean and a User that is handed to the loginTask executor, and unless the screen was opened
 * after a logout, the settings are saved and TUILogin is called. The loginType and serviceId
 * fields are read as they stand when a reply arrives.
 */
package im.chat.client.main.login;

import app.click.ActivityTextWatcher;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringUnscrambler;

import com.alibaba.fastjson.JSON;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.bean.LoginBean;
import com.chen.apilibrary.http.HttpInterface;
import com.chen.database.entity.User;
import com.google.zxing.integration.android.IntentIntegrator;
import com.netease.nis.quicklogin.QuickLogin;
import com.orhanobut.hawk.Hawk;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUILoginConfig;
import com.tencent.qcloud.tuicore.permission.PermissionRequester;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;

import sequences.SecureStorage;

import app.diagnostics.CryptoServerUtils;

import java.util.concurrent.ExecutorService;

import app.util5.ServiceHelper;

import app.login.DispatchTask;

import app.report.StringCodec;

import app.settings.model.DialogHelper;

import app.util4.AppHelper;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.DemoApplication;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.TIMAppService;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.bean.UserInfo;
import app.im.client.ui.login.newui.NewLoginActivity;
import com.chat.client.app.login.serverid.ServerIdSelectActivity;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.widget.ClearableEditTextWithIcon;

import app.login3.SwitchCheckListener;
import app.login3.PreMobileListener;
import app.login3.OnePassPermissionCallback;

import app.callback3.ResultCallback;

import app.dialog.ServerUrlDialog2;

import app.notify.LogoutCallback;

/**
 * The activity is its own key listener, click listener and HTTP callback target, so every view
 * registered in onCreate and every request reply routes back into the methods below.
 */
public class LoginActivity extends BaseLightActivity implements View.OnKeyListener, View.OnClickListener, HttpInterface {
    /**
     * 1 ^ 1 evaluates to 0 at compile time, so this is a constant zero.
     */
    public static final int DEFAULT_VALUE =
            1 ^ 1
            ;
    public ClearableEditTextWithIcon accountInput, passwordInput, scanInput;
    public TextView registerView, forgetPasswordView, loginByCodeView, loginHelpView, tabPassword,
            tabCode, mobileHintView, serverIdView, permissionView;
    public CheckBox rememberCheckBox;

    /**
     * 1 selects the password tab and 2 the code tab, as switchLoginType colors them. Any other
     * value leaves both tabs unselected.
     */
    public int loginType = 1;
    public String serviceId;
    public QuickLogin quickLogin;
    public ServiceHelper loginTask;

    /**
     * One watcher instance is shared by both the account and password inputs.
     */
    public final ActivityTextWatcher textWatcher = new ActivityTextWatcher(this, 4);

    /**
     * Set only by a 10003 success in onSuccess and null until then.
     */
    public LoginBean loginBean;
    /**
     * When true, onSuccess still builds and submits the User but skips the saving and the TUILogin
     * login.
     */
    public boolean isFromLogout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        // Defaults to false when the launching intent carries no such extra.
        isFromLogout = getIntent().getBooleanExtra(StringUnscrambler._se_v1("").intern(), false);
        quickLogin = QuickLogin.getInstance();
        // Must run before the prefetchMobileNumber call later in onCreate.
        quickLogin.init(this, StringUnscrambler._se_v1("").intern());

        accountInput = findViewById(R.id.et_account);
        passwordInput = findViewById(R.id.et_password);
        registerView = findViewById(R.id.tv_register);
        forgetPasswordView = findViewById(R.id.tv_forget_password);
        loginByCodeView = findViewById(R.id.tv_login_by_code);
        loginHelpView = findViewById(R.id.tv_login_help);
        tabPassword = findViewById(R.id.tv_tab_password);
        tabCode = findViewById(R.id.tv_tab_code);
        mobileHintView = findViewById(R.id.contract_tv);
        scanInput = findViewById(R.id.et_scan);
        permissionView = findViewById(R.id.btn_auto_login);
        serverIdView = findViewById(R.id.btn_server_id);

        TextView textView = findViewById(R.id.btn_one_pass_login);
        textView.setText(StringUnscrambler._se_v1("").intern());

        Switch multiClientSwitch = findViewById(R.id.sw_use_multi_client);

        // setFilters replaces the whole filter array, so both inputs are capped at 32 characters
        // and any filters set in the layout are dropped.
        accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});

        accountInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);
        // Only the password input gets the key listener, and onKey never consumes a key.
        passwordInput.setOnKeyListener(this);

        ((TextView) findViewById(R.id.btn_enter_login)).setOnClickListener(this);
        registerView.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        loginByCodeView.setOnClickListener(this);
        loginHelpView.setOnClickListener(this);
        tabPassword.setOnClickListener(this);
        tabCode.setOnClickListener(this);
        permissionView.setOnClickListener(this);
        serverIdView.setOnClickListener(this);

        // Stored text is loaded only into an empty field, so text already present is kept.
        if (TextUtils.isEmpty(scanInput.getText().toString())) {
            scanInput.setText(SecureStorage.getStoredValue());
        }

        rememberCheckBox = findViewById(R.id.cb_remember);
        // The listener is attached before setChecked below, so restoring a saved true value also
        // fires it.
        rememberCheckBox.setOnCheckedChangeListener(new SwitchCheckListener(0));

        // The defaults of "" and FALSE give empty fields and an unchecked box when nothing is
        // stored. The casts expect the values to have been stored with these types.
        accountInput.setText((String) Hawk.get(StringUnscrambler._se_v1("").intern(), ""));
        passwordInput.setText((String) Hawk.get(StringUnscrambler._se_v1("").intern(), ""));
        rememberCheckBox.setChecked((Boolean) Hawk.get(StringUnscrambler._se_v1("").intern(), Boolean.FALSE));
        String serverTypeCached = Hawk.get(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
        // restore the login type saved last time, falling back to type 1
        int targetLoginType = 1;
        // The first type whose name equals the cached name wins. For example, if the cache holds
        // the name of type 2, the target becomes 2. If no name matches, it stays 1.
        for (int type : StringCodec.getLoginTypes(2)) {
            if (DialogHelper.loginTypeName(type).equals(serverTypeCached)) {
                targetLoginType = type;
                break;
            }
        }
        // Must come after the findViewById calls, because it touches both tabs, the account hint
        // and mobileHintView.
        switchLoginType(targetLoginType);

        // The prefetch result is delivered to PreMobileListener, which holds this activity.
        quickLogin.prefetchMobileNumber(new PreMobileListener(this, 0));
        // the dialog is shown only once
        String showDialogKey = StringUnscrambler._se_v1("").intern();
        // The flag is written FALSE before the dialog is shown, so it appears only once, even if
        // the screen is left without closing it. The dialog cannot be cancelled and keeps a
        // reference back to this activity.
        if (Hawk.get(showDialogKey, Boolean.TRUE)) {
            Hawk.put(showDialogKey, Boolean.FALSE);
            ServerUrlDialog2 dialog = new ServerUrlDialog2(this, R.style.ServerUrlDialogStyle);
            dialog.setCancelable(false);
            dialog.loginActivity = this;
            dialog.show();
        }
        // onSuccess submits work to this helper's secondary executor, so it has to exist before
        // any reply is handled.
        loginTask = new ServiceHelper(this);
    }

    /**
     * For example, type 2 colors the code tab as selected, sets the second hint on the account
     * input and hides mobileHintView. Type 1 does the reverse and shows mobileHintView.
     */
    public void switchLoginType(int type) {
        loginType = type;
        tabPassword.setTextColor(ContextCompat.getColor(this, type == 1 ? R.color.login_tab_selected : R.color.login_tab_unselected));
        tabCode.setTextColor(ContextCompat.getColor(this, type == 2 ? R.color.login_tab_selected : R.color.login_tab_unselected));
        accountInput.setHint(type == 1 ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern());
        mobileHintView.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only scanner results are handled, and data is read only on RESULT_OK. A cancelled scan
        // leaves scanInput unchanged.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                String result = (String) data.getSerializableExtra(StringUnscrambler._se_v1("").intern());
                scanInput.setText(result);
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false lets every key go on to the default handling.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Clicks on ids not listed here are ignored.
        switch (v.getId()) {
            // This button does not send the typed credentials. It only opens NewLoginActivity.
            case R.id.btn_enter_login:
                startActivity(new Intent(this, NewLoginActivity.class));
                break;
            case R.id.btn_auto_login:
                // The request's outcome is delivered to OnePassPermissionCallback, which holds
                // this activity.
                PermissionRequester.newInstance(
                                StringUnscrambler._se_v1("").intern())
                        .title(StringUnscrambler._se_v1("").intern())
                        .description(StringUnscrambler._se_v1("").intern())
                        .settingsTip(StringUnscrambler._se_v1("").intern())
                        .callback(new OnePassPermissionCallback(this, 0)).request();
                break;
            case R.id.tv_tab_password:
                switchLoginType(1);
                break;
            case R.id.tv_tab_code:
                switchLoginType(2);
                break;
            case R.id.tv_register:
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                // CLEAR_TOP with SINGLE_TOP means that if the target is already in the task, the
                // activities above it are finished and the existing instance receives the intent
                // instead of a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.tv_forget_password:
                intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.tv_login_by_code:
                intent = new Intent(LoginActivity.this, LoginByCodeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(StringUnscrambler._se_v1("").intern(), false);
                startActivity(intent);
                break;
            case R.id.btn_server_id:
                // The selected server id comes back through ResultCallback bound to this activity.
                ServerIdSelectActivity.start(this, new ResultCallback(this, 18));
                break;
        }
    }

    @Override
    public void onSuccess(int i, BaseResponseData responseData) {
        // Request code 10003 is the login reply. 10000 only shows a toast, and other codes do
        // nothing.
        if (i == 10003) {
            // The reset branch needs both the matching code and a non-empty reset token. It
            // returns before any User is built. With the matching code but an empty token, the
            // normal login path continues.
            if (responseData.getCode().equals(StringUnscrambler._se_v1("").intern())) {
                if (!TextUtils.isEmpty(responseData.getResetToken())) {
                    ToastUtil.toastShortMessage(responseData.getMsg());
                    ResetPasswordActivity.start(this, null , responseData.getResetToken());
                    return;
                }
            }
            // The untyped data is serialized to a JSON string and parsed back, which maps it onto
            // LoginBean fields.
            loginBean = JSON.parseObject(JSON.toJSONString(responseData.getData()), LoginBean.class);
            User user = new User();
            // appId stays 0 unless the id parses. For example, "1400" gives 1400, while null or
            // "abc" throws, the exception is caught, and 0 remains.
            int appId = 0;
            try {
                appId = Integer.parseInt(loginBean.getImAppid());
            } catch (Exception ignored) {
            }
            user.imAppId = appId;
            user.imId = loginBean.getAccid();
            user.imUserSig = loginBean.getToken();
            user.httpToken = loginBean.getAccess_token();
            user.icon = loginBean.getAvatar();
            user.name = loginBean.getNickName();
            // A null or empty appid becomes "", so userId is never null.
            user.userId = TextUtils.isEmpty(loginBean.getAppid()) ? "" : loginBean.getAppid();
            user.serviceId = serviceId;
            user.loginType = DialogHelper.loginTypeName(loginType);

            String password = null;
            user.loginName = null;
            user.loginPassword = null;

            ((ExecutorService) loginTask.secondary).execute(
                    new DispatchTask(loginTask, null, 0, new ServiceHelper(this, user, 20, false)));

            if (!isFromLogout) {
                ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
                Hawk.put(StringUnscrambler._se_v1("").intern(), DialogHelper.loginTypeName(loginType));
                Hawk.put(StringUnscrambler._se_v1("").intern(), null);
                Hawk.put(StringUnscrambler._se_v1("").intern(), rememberCheckBox.isChecked() ? password : "");
                // serviceId and the parsed appId are written to SecureStorage only on this
                // non-logout path.
                SecureStorage.saveString(serviceId);
                SecureStorage.saveInt(appId);
                AppHelper.writePref(StringUnscrambler._se_v1("").intern(), !TextUtils.isEmpty(loginBean.getAppid()) ? loginBean.getAppid() : "");
                String accid = loginBean.getAccid();
                String userSig = loginBean.getToken();

                //使用腾讯云的imsdk
                TIMAppService.instance.setState(0);
                // The UserInfo singleton gets the same accid and userSig that are passed to
                // TUILogin.login next.
                UserInfo.getInstance().setUserId(accid);
                UserInfo.getInstance().setUserSig(userSig);
                TUILoginConfig config = new TUILoginConfig();
                // The login result is reported to LogoutCallback, which holds this activity.
                TUILogin.login(DemoApplication.instance, CryptoServerUtils.retryCount, accid, userSig, config, new LogoutCallback(this, 2));
            }

        }
        // This is a separate check rather than an else, so it is evaluated after the 10003 block
        // as well.
        if (i == 10000) {
            ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
        }
    }

    @Override
    public void onFailure(int i, String s) {
        // The failure text is shown as a toast whatever the request code.
        ToastUtil.toastShortMessage(s);
    }

    @Override
    public void onComplete() {

    }
}
