/*
 * Drives a login screen with a login and a register tab, and inside the login tab a password mode
 * and a code mode, each shown by toggling views and animating a sliding panel. onCreate binds the
 * views, restores saved credentials from Hawk, wires numbered click listeners back to this
 * activity, starts looping logo animations and prefetches a mobile number through QuickLogin.
 * Network results come back through the HttpInterface callbacks. On a successful login (flag
 * 10003) a User is built from the response and persisted through ServiceHelper. Unless the
 * activity was opened with the boolean intent extra, credentials are then saved and TUILogin is
 * started. Shared state such as isFirstTab, isPasswordLogin, loginType and serviceId links the UI
 * methods to that login handling.
 */
package app.im.client.ui.login.newui;

import app.login.DispatchRunnable;

import app.click.ActivityTextWatcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringUnscrambler;

import com.alibaba.fastjson.JSON;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.bean.LoginBean;
import com.chen.apilibrary.http.HttpInterface;
import com.chen.apilibrary.widget.CountdownTextView;
import com.chen.database.entity.User;
import com.gyf.immersionbar.ImmersionBar;
import com.mikepenz.iconics.view.IconicsImageView;
import com.netease.nis.quicklogin.QuickLogin;
import com.orhanobut.hawk.Hawk;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUILoginConfig;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;

import sequences.SecureStorage;

import app.util4.AppHelper;

import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

import app.util5.ServiceHelper;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.DemoApplication;
import chat.im.client.demo.R;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.TIMAppService;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.bean.UserInfo;
import im.chat.client.main.login.ResetPasswordActivity;

import app.login3.PreMobileListener;

import app.login.ui.LoginClickListener;
import app.login.ui.AccountInputWatcher;

import app.settings.model.DialogHelper;

import app.login.DispatchTask;

import app.dialog.LoginHintDialog;

import app.notify.LogoutCallback;

import app.net3.NetHelper;

import app.diagnostics.CryptoServerUtils;

import app.login.ui.SwitchSettingListener;

import worker.IndexedTask;

/**
 * Acts as the HTTP callback target: onSuccess branches on an integer request flag, onFailure
 * toasts the message, and onComplete dismisses the loading indicator.
 */
public class NewLoginActivity extends BaseLightActivity implements HttpInterface, View.OnKeyListener {
    /**
     * Only read in the shown code to decide whether updateAgreementText may change the hint's
     * visibility; while it is empty the hint keeps its layout visibility.
     */
    public String phoneNumber;
    /**
     * Sent to ResetPasswordActivity and stored in the User and in Hawk after a successful login,
     * so it must be set before the login request answers.
     */
    public String loginName;
    public String serviceId;
    /**
     * True while the login tab is showing and false for the register tab; slideToTab and
     * updateAgreementText both read it.
     */
    public boolean isFirstTab = true;
    /**
     * True for password mode and false for code mode; onSuccess uses it to decide whether the
     * typed password is persisted.
     */
    public boolean isPasswordLogin = true;
    // 当前登录方式，账号或手机号
    public int loginType = 1;
    // 当前服务器返回的数据
    public LoginBean loginBean;
    /** 是否第一次进入 */
    public boolean firstResume = true;
    /** 为 true 时登录成功后不执行后续的登录流程 */
    public boolean openedByIntent;

    /**
     * Both patterns are compiled once when the class loads and shared by every instance;
     * phonePattern decides loginType in updateLoginType.
     */
    public static final Pattern accountPattern = Pattern.compile(StringUnscrambler.unscramble("").intern());
    public static final Pattern phonePattern =
            Pattern.compile(StringUnscrambler.unscramble("").intern());

    public TextView loginTabText, registerTabText, passwordTabText, codeTabText;
    public View loginTabIndicator, registerTabIndicator, passwordTabUnderline, codeTabUnderline;
    public View slidingPanel, passwordPanel, codePanel;
    public CountdownTextView sendCodeView, resendCodeView;
    public CheckBox rememberPasswordBox, agreeBox;
    public TextView agreementText, hintText, serviceLabelA, serviceLabelB, serviceLabelC, titleText, titleLabel, spinnerText;
    public EditText accountInput, passwordInput, phoneInput, verifyInput, newPasswordInput, confirmInput, captchaInput;
    public ImageView clearAccountIcon, clearNewPasswordIcon, clearPhoneIcon;
    public View agreementContainer;
    public View logoView, glowView;
    public QuickLogin quickLogin;
    /**
     * Created in onCreate; its secondary executor runs the task that persists the logged-in user.
     */
    public ServiceHelper taskManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);

        // Defaults to false when the extra is absent, so a normal launch runs the full post-login
        // flow in onSuccess.
        openedByIntent = getIntent().getBooleanExtra(StringUnscrambler.unscramble("").intern(), false);

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        // The status bar placeholder view comes from the chat module's resources, so the layout
        // must contain that id or the call gets null.
        immersionBar.statusBarView(findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.status_bar_view));
        immersionBar.navigationBarColor(R.color.white);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.init();

        slidingPanel = findViewById(R.id.panel_sliding);
        loginTabText = findViewById(R.id.text_tab_login);
        registerTabText = findViewById(R.id.text_tab_register);
        loginTabIndicator = findViewById(R.id.indicator_tab_login);
        registerTabIndicator = findViewById(R.id.indicator_tab_register);
        passwordPanel = findViewById(R.id.panel_password_login);
        codePanel = findViewById(R.id.panel_code_login);
        passwordTabText = findViewById(R.id.text_tab_password);
        codeTabText = findViewById(R.id.text_tab_code);
        passwordTabUnderline = findViewById(R.id.underline_tab_password);
        codeTabUnderline = findViewById(R.id.underline_tab_code);
        logoView = findViewById(R.id.image_logo);
        glowView = findViewById(R.id.image_logo_glow);
        titleText = findViewById(R.id.text_logo_title);
        spinnerText = findViewById(R.id.text_loading_spinner);
        accountInput = findViewById(R.id.edit_account);
        passwordInput = findViewById(R.id.edit_password);
        clearAccountIcon = findViewById(R.id.icon_clear_account);
        rememberPasswordBox = findViewById(R.id.checkbox_remember_password);
        phoneInput = findViewById(R.id.edit_register_phone);
        verifyInput = findViewById(R.id.edit_verify_code);
        clearPhoneIcon = findViewById(R.id.icon_clear_phone);
        sendCodeView = findViewById(R.id.button_send_code);
        newPasswordInput = findViewById(R.id.edit_new_password);
        confirmInput = findViewById(R.id.edit_confirm_password);
        clearNewPasswordIcon = findViewById(R.id.icon_clear_new_password);
        resendCodeView = findViewById(R.id.button_code_resend);
        captchaInput = findViewById(R.id.edit_captcha);
        agreeBox = findViewById(R.id.checkbox_agree);
        agreementContainer = findViewById(R.id.container_agreement);
        titleLabel = findViewById(R.id.text_logo_label);
        hintText = findViewById(R.id.text_hint);
        agreementText = findViewById(R.id.text_agreement);
        serviceLabelA = findViewById(R.id.text_service_label_a);
        serviceLabelB = findViewById(R.id.text_service_label_b);
        serviceLabelC = findViewById(R.id.text_service_label_c);

        // Each LoginClickListener holds this activity and an integer selector; the integers used
        // in this method are all distinct, so each one marks a separate action.
        serviceLabelA.setOnClickListener(new LoginClickListener(this, 0));
        serviceLabelB.setOnClickListener(new LoginClickListener(this, 10));
        serviceLabelC.setOnClickListener(new LoginClickListener(this, 11));
        hintText.setOnClickListener(new LoginClickListener(this, 12));
        findViewById(R.id.button_close).setOnClickListener(new LoginClickListener(this, 13));

        // Posting defers the runnable until the title view has been attached and laid out.
        titleText.post(new DispatchRunnable(this, titleText, 19));

        // Saved account, password and remember flag are restored with "" and false as defaults, so
        // a first launch shows empty fields and an unchecked box.
        accountInput.setText(Hawk.get(StringUnscrambler.unscramble("").intern(), ""));
        passwordInput.setText(Hawk.get(StringUnscrambler.unscramble("").intern(), ""));
        rememberPasswordBox.setChecked(Hawk.get(StringUnscrambler.unscramble("").intern(), Boolean.FALSE));

        // serviceId must be loaded before updateServiceLabels, which builds its label text from
        // it.
        serviceId = SecureStorage.getStoredValue();
        updateServiceLabels();

        loginTabText.setOnClickListener(new LoginClickListener(this, 2));
        registerTabText.setOnClickListener(new LoginClickListener(this, 3));
        passwordTabText.setOnClickListener(new LoginClickListener(this, 14));
        codeTabText.setOnClickListener(new LoginClickListener(this, 1));
        agreementText.setOnClickListener(new LoginClickListener(this, 4));

        // One watcher per field pairs an input with its clear icon.
        accountInput.addTextChangedListener(new AccountInputWatcher(accountInput, clearAccountIcon));
        phoneInput.addTextChangedListener(new AccountInputWatcher(phoneInput, clearPhoneIcon));
        newPasswordInput.addTextChangedListener(new AccountInputWatcher(newPasswordInput, clearNewPasswordIcon));

        findViewById(R.id.icon_toggle_password).setOnClickListener(new LoginClickListener(this, 5));
        findViewById(R.id.icon_toggle_new_password).setOnClickListener(new LoginClickListener(this, 6));
        sendCodeView.setOnClickListener(new LoginClickListener(this, 7));
        resendCodeView.setOnClickListener(new LoginClickListener(this, 8));
        findViewById(R.id.text_forget_password).setOnClickListener(new LoginClickListener(this, 9));
        findViewById(R.id.button_login).setOnClickListener(new LoginClickListener(this, 15));
        findViewById(R.id.button_code_login).setOnClickListener(new LoginClickListener(this, 16));
        findViewById(R.id.button_register).setOnClickListener(new LoginClickListener(this, 17));

        rememberPasswordBox.setOnCheckedChangeListener(new SwitchSettingListener(0));
        captchaInput.addTextChangedListener(new ActivityTextWatcher(this, 7));

        // The two property names are reused for the glow animators below, so logo and glow animate
        // the same two properties.
        String firstProperty = StringUnscrambler.unscramble("").intern();
        // Each cycle goes 1.0 → 1.04 → 1.0, a 4% swell that ends where it starts, so repeating it
        // loops without a jump.
        ValueAnimator logoFirstAnimator = ObjectAnimator.ofFloat(logoView, firstProperty, new float[]{1.0f, 1.04f, 1.0f});
        String secondProperty = StringUnscrambler.unscramble("").intern();
        ValueAnimator logoSecondAnimator = ObjectAnimator.ofFloat(logoView, secondProperty, new float[]{1.0f, 1.04f, 1.0f});
        // A repeat count of -1 is ValueAnimator.INFINITE, so the pulse runs for the activity's
        // lifetime.
        logoFirstAnimator.setRepeatCount(-1);
        logoSecondAnimator.setRepeatCount(-1);
        AnimatorSet logoPulseAnimator = new AnimatorSet();
        logoPulseAnimator.playTogether(logoFirstAnimator, logoSecondAnimator);
        // The set's duration overrides each child's duration, so each pulse cycle lasts 2.6 s.
        logoPulseAnimator.setDuration(2600L);
        logoPulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        logoPulseAnimator.start();

        // The glow starts fully transparent.
        glowView.setAlpha(0.0f);
        ValueAnimator glowFirstAnimator = ObjectAnimator.ofFloat(glowView, firstProperty, new float[]{0.8f, 1.4f});
        ValueAnimator glowSecondAnimator = ObjectAnimator.ofFloat(glowView, secondProperty, new float[]{0.8f, 1.4f});
        // 0 → 0.45 → 0 starts and ends at the same value each 1.8 s cycle, while the other two
        // properties jump from 1.4 back to 0.8 on every repeat.
        ValueAnimator glowThirdAnimator = ObjectAnimator.ofFloat(glowView, StringUnscrambler.unscramble("").intern(), new float[]{0.0f, 0.45f, 0.0f});
        glowFirstAnimator.setRepeatCount(-1);
        glowSecondAnimator.setRepeatCount(-1);
        glowThirdAnimator.setRepeatCount(-1);
        AnimatorSet glowPulseAnimator = new AnimatorSet();
        glowPulseAnimator.playTogether(glowFirstAnimator, glowSecondAnimator, glowThirdAnimator);
        glowPulseAnimator.setDuration(1800L);
        glowPulseAnimator.setInterpolator(new LinearInterpolator());
        glowPulseAnimator.start();

        // Pivot type 1 is RELATIVE_TO_SELF, so the view turns about the point 70% across and 70%
        // down its own bounds.
        RotateAnimation spinAnimation = new RotateAnimation(0.0f, 14.0f, 1, 0.7f, 1, 0.7f);
        spinAnimation.setDuration(1000L);
        // Repeat mode 2 is REVERSE and -1 repeats forever.
        spinAnimation.setRepeatMode(2);
        spinAnimation.setRepeatCount(-1);
        // CycleInterpolator(1) maps time to sin(2πt), ranging from -1 to 1. The angle therefore
        // swings 0 → 14° → 0 → -14° → 0 over each 1000 ms, not just 0 to 14°.
        spinAnimation.setInterpolator(new CycleInterpolator(1.0f));
        spinnerText.startAnimation(spinAnimation);

        // Sets the initial agreement text for the login tab, since isFirstTab starts true.
        updateAgreementText();
        taskManager = new ServiceHelper(this);
        quickLogin = QuickLogin.getInstance();
        // The SDK is initialised before the prefetch call, and the prefetch result is delivered to
        // PreMobileListener with selector 1.
        quickLogin.init(this, StringUnscrambler.unscramble("").intern());
        quickLogin.prefetchMobileNumber(new PreMobileListener(this, 1));
    }

    /**
     * Returns at once when the requested mode is already active, so repeated taps on the same tab
     * do nothing.
     */
    public final void switchLoginMode(boolean switchMode) {
        if (isPasswordLogin == switchMode) {
            return;
        }
        isPasswordLogin = switchMode;
        passwordTabText.setTextColor(switchMode ? ContextCompat.getColor(this,
                com.tencent.qcloud.tuikit.tuigroup.R.color.auth_txt_1) : ContextCompat.getColor(this, com.tencent.qcloud.tuikit.tuigroup.R.color.auth_txt_2));
        codeTabText.setTextColor(switchMode ? ContextCompat.getColor(this,
                com.tencent.qcloud.tuikit.tuigroup.R.color.auth_txt_2) : ContextCompat.getColor(this, com.tencent.qcloud.tuikit.tuigroup.R.color.auth_txt_1));

        TextView textView = passwordTabText;
        boolean isPassword = switchMode;
        int normalStyle = Typeface.NORMAL;
        // The active tab text is bold and the other normal; the code tab below uses the literal 1,
        // which is Typeface.BOLD.
        textView.setTypeface(null, isPassword ? Typeface.BOLD:Typeface.NORMAL);

        codeTabText.setTypeface(null, switchMode ? normalStyle : 1);
        // 0 is VISIBLE and 4 is INVISIBLE, so the hidden underline still keeps its space and the
        // tab row does not shift.
        passwordTabUnderline.setVisibility(switchMode ? 0 : 4);
        codeTabUnderline.setVisibility(switchMode ? 4 : 0);
        // Password mode shows the password panel and removes the code panel (GONE), and code mode
        // does the reverse.
        passwordPanel.setVisibility((switchMode ? 1 : 0) != 0 ? View.VISIBLE : View.GONE);
        codePanel.setVisibility((switchMode ? 0 : 1) != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * A no-op when the tab is already selected, which also avoids restarting the slide animation.
     */
    public final void slideToTab(boolean isLoginTab) {
        if (isFirstTab == isLoginTab) {
            return;
        }
        isFirstTab = isLoginTab;
        // The register tab moves the panel one panel-width sideways. Before the first layout
        // getWidth() is 0, so the panel would not move visibly.
        float translationX = isLoginTab ? 0.0f : slidingPanel.getWidth();
        slidingPanel.animate().translationX(translationX).setDuration(300L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        loginTabText.setTextColor(isLoginTab ? Color.WHITE : ContextCompat.getColor(this, com.tencent.qcloud.tuikit.tuigroup.R.color.auth_txt_2));
        registerTabText.setTextColor(isLoginTab ? ContextCompat.getColor(this, com.tencent.qcloud.tuikit.tuigroup.R.color.auth_txt_2) : Color.WHITE);
        // Unlike the underlines, the hidden indicator uses 8 (GONE) and frees its space.
        loginTabIndicator.setVisibility(isLoginTab ? 0 : 8);
        registerTabIndicator.setVisibility(isLoginTab ? 8 : 0);
        // The agreement wording depends on the selected tab, so it is rebuilt after every tab
        // change.
        updateAgreementText();
    }

    /**
     * 129 is TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD (1 + 128) and 145 is TYPE_CLASS_TEXT |
     * TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (1 + 144). Any input type other than 129 is switched to
     * masked 129.
     */
    public final void togglePasswordVisibility(EditText passwordField, ImageView visibilityIcon) {
        // The cursor position is captured first because changing the input type can move the
        // cursor. It is restored at the end so the caret stays in place.
        int selectionEnd = passwordField.getSelectionEnd();
        if (passwordField.getInputType() == 129) {
            passwordField.setInputType(145);
            visibilityIcon.setColorFilter(ContextCompat.getColor(this, com.tencent.qcloud.tuikit.tuigroup.R.color.auth_accent));
        } else {
            passwordField.setInputType(129);
            visibilityIcon.setColorFilter(ContextCompat.getColor(this, com.tencent.qcloud.tuikit.tuigroup.R.color.auth_txt_3));
        }
        passwordField.setSelection(selectionEnd);
    }

    public final void updateServiceLabels() {
        // An empty or null serviceId gives a fixed label; otherwise the id is appended to a
        // prefix. All three labels get the same text.
        String serviceLabel = TextUtils.isEmpty(serviceId) ? StringUnscrambler.unscramble("").intern() : StringUnscrambler.unscramble("").intern() + serviceId;
        serviceLabelA.setText(serviceLabel);
        serviceLabelB.setText(serviceLabel);
        serviceLabelC.setText(serviceLabel);
    }

    public final void updateAgreementText() {
        String highlightText;
        String agreementSource;
        if (isFirstTab) {
            agreementSource = StringUnscrambler.unscramble("").intern();
        } else {
            agreementSource = StringUnscrambler.unscramble("").intern();
        }
        if (isFirstTab) {
            highlightText = StringUnscrambler.unscramble("").intern();
        } else {
            highlightText = StringUnscrambler.unscramble("").intern();
        }
        SpannableString agreementSpannable = new SpannableString(agreementSource);
        // highlightText must occur inside agreementSource. If it does not, indexOf returns -1 and
        // setSpan is given a negative start.
        int highlightStart = agreementSource.indexOf(highlightText);
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not
        // coloured.
        agreementSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,
                com.tencent.qcloud.tuikit.tuigroup.R.color.auth_accent)), highlightStart, highlightText.length() + highlightStart, 33);
        agreementText.setText(agreementSpannable);
        if (!TextUtils.isEmpty(phoneNumber)) {
            // The hint shows only on the login tab and is removed (GONE) on the register tab.
            hintText.setVisibility(isFirstTab ? 0 : 8);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag makes the check below run only on the first resume, not on returns from other
        // activities.
        if (firstResume) {
            String message = StringUnscrambler.unscramble("").intern();
            String tag = StringUnscrambler.unscramble("").intern();
            Log.d(tag, message);
            // The hint dialog is built and shown only when CryptoServerUtils reports it is not
            // enabled.
            if (!CryptoServerUtils.isEnabled()) {
                Log.d(tag, StringUnscrambler.unscramble("").intern());
                Log.d(tag, StringUnscrambler.unscramble("").intern());
                LoginHintDialog hintDialog = new LoginHintDialog(this, R.style.transparentFrameWindowStyle);
                // The dialog's fields are filled by hand from the inflated layout before its
                // content view is added.
                hintDialog.loginActivity = this;
                View dialogView = ((LayoutInflater) getSystemService(StringUnscrambler.unscramble("").intern()))
                        .inflate(R.layout.dialog_login_hint, null, false);
                hintDialog.layout = (LinearLayout) dialogView.findViewById(com.tencent.qcloud.tuikit.tuigroup.R.id.llRoot);
                hintDialog.icon = (IconicsImageView) dialogView.findViewById(R.id.icon_dialog_hint);
                hintDialog.message = (TextView) dialogView.findViewById(R.id.text_dialog_message);
                hintDialog.addContentView(dialogView, new ViewGroup.LayoutParams(-1, -2));
                // The background task is started before show(), so it runs in parallel with the
                // dialog being displayed.
                new Thread(new IndexedTask(hintDialog, 23)).start();
                hintDialog.show();
            }
            firstResume = false;
        }
        // Posted on every resume, so the runnable runs after the panel's next layout pass.
        slidingPanel.post(new androidx.room.LoginScreenRunnable(this, 14));
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false never consumes the key, so normal key handling still runs.
        return false;
    }

    @Override
    public final void onSuccess(int flag, BaseResponseData result) {
        // 10003 is the login response. The result code compared here, together with a non-empty
        // reset token, sends the user to the reset screen and returns before any session data is
        // built.
        if (flag == 10003) {
            if (result.getCode().equals(StringUnscrambler.unscramble("").intern())) {
                if (!TextUtils.isEmpty(result.getResetToken())) {
                    ToastUtil.toastShortMessage(result.getMsg());
                    ResetPasswordActivity.start(this, this.loginName, result.getResetToken());
                    return;
                }
            }
            // Data is serialised and parsed again so that whatever type getData() returns becomes
            // a LoginBean.
            this.loginBean = JSON.parseObject(JSON.toJSONString(result.getData()), LoginBean.class);
            int parsedImAppId = 0;
            // A null or non-numeric app id makes parseInt throw; the exception is swallowed and 0
            // is stored, e.g. "abc" → 0.
            try {
                parsedImAppId = Integer.parseInt(this.loginBean.getImAppid());
            } catch (Exception ignored) {
            }
            User user = new User();
            user.imAppId = parsedImAppId;
            user.imId = this.loginBean.getAccid();
            user.imUserSig = this.loginBean.getToken();
            user.httpToken = this.loginBean.getAccess_token();
            user.icon = this.loginBean.getAvatar();
            user.name = this.loginBean.getNickName();
            // A null or empty appid becomes "" so userId is never null.
            user.userId = TextUtils.isEmpty(this.loginBean.getAppid()) ? "" : this.loginBean.getAppid();
            user.serviceId = serviceId;
            user.loginName = this.loginName;
            if (isPasswordLogin) {
                user.loginPassword = passwordInput.getText().toString();
            } else {
                // A code login stores an empty password so no stale password is kept.
                user.loginPassword = "";
            }
            user.loginType = DialogHelper.loginTypeName(loginType);
            user.userPhone = this.loginBean.getPhonenumber();
            user.userEmail = this.loginBean.getEmail();
            String userLoginName = user.loginName;
            // The user task is handed to taskManager's secondary executor, together with the login
            // name, and runs there.
            ServiceHelper userTask = new ServiceHelper(this, user, 27, false);
            ((ExecutorService) taskManager.secondary).execute(new DispatchTask(taskManager, userLoginName, 0, userTask));
            // When opened by intent, onSuccess stops after the user has been handed off; no toast,
            // saved settings or TUILogin follow.
            if (!this.openedByIntent) {
                ToastUtil.toastShortMessage(getString(R.string.tuiconversation_login_success));
                String loginTypeString = DialogHelper.loginTypeName(loginType);
                String typeKey = StringUnscrambler.unscramble("").intern();
                Hawk.put(typeKey, loginTypeString);
                String nameKey = StringUnscrambler.unscramble("").intern();
                Hawk.put(nameKey, this.loginName);
                if (isPasswordLogin) {
                    String passwordKey = StringUnscrambler.unscramble("").intern();
                    // When "remember" is unchecked, an empty string replaces the stored password
                    // instead of leaving the old one.
                    Hawk.put(passwordKey, rememberPasswordBox.isChecked() ? passwordInput.getText().toString() : "");
                }
                SecureStorage.saveString(serviceId);
                SecureStorage.saveInt(parsedImAppId);
                AppHelper.writePref(StringUnscrambler.unscramble("").intern(), !TextUtils.isEmpty(this.loginBean.getAppid()) ? this.loginBean.getAppid() : "");
                String accId = this.loginBean.getAccid();
                String token = this.loginBean.getToken();
                // This loading indicator is dismissed in onComplete.
                NetHelper.showLoading(this, StringUnscrambler.unscramble("").intern(), true);
                // App state and the shared UserInfo are set before TUILogin.login, which then uses
                // the same id and signature.
                TIMAppService.instance.setState(0);
                UserInfo.getInstance().setUserId(accId);
                UserInfo.getInstance().setUserSig(token);
                TUILogin.login(DemoApplication.instance, CryptoServerUtils.retryCount, accId, token, new TUILoginConfig(), new LogoutCallback(this, 5));
            }
        } else if (flag == 10002) {
            SecureStorage.saveString(serviceId);
            ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
            slideToTab(true);
        }
    }

    @Override
    public final void onFailure(int httpCode, String message) {
        ToastUtil.toastShortMessage(message);
    }

    @Override
    public final void onComplete() {
        NetHelper.dismissLoading();
    }

    public final void updateLoginType(String account) {
        // A full phonePattern match makes the login type 2 and anything else 1. The value later
        // goes through DialogHelper.loginTypeName in onSuccess.
        if (phonePattern.matcher(account).matches()) {
            loginType = 2;
        } else {
            loginType = 1;
        }
    }
}
