/*
 * Shows the security settings screen: a back button and four rows, each routed to
 * SecuritySettingClickListener with its own index. onCreate styles the bars and binds the views.
 * onResume reads two values from SecureStorage every time the screen comes to the foreground, so
 * values changed elsewhere show up on return. An empty or missing value is replaced by a fixed
 * placeholder text.
 */
package app.im.client.ui.login.newui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.qcloud.tuikit.timcommon.component.ProfileCommonRowView;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuichat.R;

import sequences.SecureStorage;

import app.login.ui.SecuritySettingClickListener;

/**
 *
 * 安全页面
 */
public class NewSecuritySettingActivity extends BaseLightActivity {
    public static final int DEFAULT_FLAG = 0;

    public TitleBarLayout titleBar;
    public ProfileCommonRowView accountRow, phoneRow, thirdRow, fourthRow;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_security_setting_activity);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarView(findViewById(R.id.status_bar_view));
        immersionBar.navigationBarColor(com.tencent.qcloud.tuikit.tuigroup.R.color.auth_bg_0);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.init();
        titleBar = findViewById(2131363230);
        titleBar.setTitle(StringUnscrambler._se_v1("").intern(), ITitleBarLayout.Position.MIDDLE);
        titleBar.getRightIcon().setVisibility(View.GONE);
        // Index 0 is the back action; the four rows below use 1 to 4.
        titleBar.setOnLeftClickListener(new SecuritySettingClickListener(this, 0));

        accountRow = findViewById(R.id.account_row);
        phoneRow = findViewById(R.id.phone_row);
        thirdRow=findViewById(R.id.third_row);
        fourthRow=findViewById(R.id.fourth_row);

        accountRow.setOnClickListener(new SecuritySettingClickListener(this, 1));
        phoneRow.setOnClickListener(new SecuritySettingClickListener(this, 2));
        thirdRow.setOnClickListener(new SecuritySettingClickListener(this, 3));
        fourthRow.setOnClickListener(new SecuritySettingClickListener(this, 4));
    }

    @Override
    public final void onResume() {
        super.onResume();
        String accountName = SecureStorage.readTextFallback();
        // TextUtils.isEmpty is true for both null and "", so either case shows the placeholder
        // instead of a blank row.
        accountRow.setRightValue(TextUtils.isEmpty(accountName)?StringUnscrambler._se_v1("").intern():accountName);
        String phoneNumber = SecureStorage.readTextValue();
        phoneRow.setRightValue(TextUtils.isEmpty(phoneNumber)?StringUnscrambler._se_v1("").intern():phoneNumber);
    }
}
