/*
 * Shows an about screen, all set up once in onCreate. It makes the status bar transparent with
 * dark icons, titles the bar, hides its right icon and sends left-side clicks to a
 * ClickDispatcher. It fills the version row's right-hand value and gives each of the five link
 * rows its own SettingsNavigationListener. The row fields only hold the inflated views.
 */
package app.im.client.ui.login.newui;

import android.os.Bundle;

import apkmanager.stringen.v1.StringUnscrambler;

import app.click.ClickDispatcher;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.qcloud.tuikit.timcommon.component.ProfileCommonRowView;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuichat.R;

import wallet.ui.handlers.SettingsNavigationListener;

public class NewAboutUsActivity extends BaseLightActivity {
    public static final int DEFAULT_VALUE;
    public TitleBarLayout titleBar;
    public ProfileCommonRowView versionRow;
    public ProfileCommonRowView privacyRow;
    public ProfileCommonRowView termsRow;
    public ProfileCommonRowView contactRow;
    public ProfileCommonRowView aboutRow;
    public ProfileCommonRowView licenseRow;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.view_new_about_aty);
        // None of the ImmersionBar settings below apply until init is called at the end;
        // status_bar_view is the view passed in for the status bar area.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarView(this.findViewById(R.id.status_bar_view));
        // The colour comes from the tuigroup R class rather than the imported tuichat R, which is
        // why the name is fully qualified.
        immersionBar.navigationBarColor(com.tencent.qcloud.tuikit.tuigroup.R.color.auth_bg_0);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.init();
        TitleBarLayout titleBarLayout = this.titleBar = (TitleBarLayout) this
                .findViewById(R.id.about_title_bar);
        titleBarLayout.setTitle(StringUnscrambler._se_v1("")
                        .intern(),
                ITitleBarLayout.Position.MIDDLE);
        // 8 is View.GONE, so the title bar shows no right icon.
        titleBarLayout.getRightIcon().setVisibility(8);
        titleBarLayout.setOnLeftClickListener(new ClickDispatcher(this, 18));
        this.versionRow = (ProfileCommonRowView) this.findViewById(R.id.rowVersion);
        this.privacyRow = (ProfileCommonRowView) this.findViewById(R.id.rowPrivacy);
        this.termsRow = (ProfileCommonRowView) this.findViewById(R.id.rowTerms);
        this.contactRow = (ProfileCommonRowView) this.findViewById(R.id.rowContact);
        this.aboutRow = (ProfileCommonRowView) this.findViewById(R.id.rowAbout);
        this.licenseRow = (ProfileCommonRowView) this.findViewById(R.id.rowLicense);
        this.versionRow.setRightValue(StringUnscrambler._se_v1("")
                .intern());
        // Each row gets its own listener instance, and all five are built with the same argument
        // 9.
        this.privacyRow.setOnClickListener(new SettingsNavigationListener(9));
        this.termsRow.setOnClickListener(new SettingsNavigationListener(9));
        this.contactRow.setOnClickListener(new SettingsNavigationListener(9));
        this.aboutRow.setOnClickListener(new SettingsNavigationListener(9));
        this.licenseRow.setOnClickListener(new SettingsNavigationListener(9));
    }
}
