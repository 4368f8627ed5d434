/*
 * Base template for the profile edit screens. Its final onCreate inflates the layout that the
 * subclass names in getLayoutId, applies ImmersionBar styling for a transparent status bar and
 * dark icons, and sets up the title bar when the layout has one. It calls initView last, so
 * subclasses can safely look up views from the inflated layout. Because onCreate is final,
 * subclasses customise the screen only through the three abstract methods.
 */
package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui;

import app.click.ClickDispatcher;

import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuichat.R;

public abstract class NewBaseProfileActivity extends BaseLightActivity {
    public TitleBarLayout titleBar;

    public static final int NO_FLAGS = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // ImmersionBar collects these settings and applies them only when init() is called, so
        // init must stay last.
        ImmersionBar mBar = ImmersionBar.with(this);
        mBar.transparentStatusBar();
        mBar.statusBarDarkFont(true);
        mBar.statusBarView(findViewById(R.id.status_bar_view));
        mBar.navigationBarColor(com.tencent.qcloud.tuikit.tuigroup.R.color.auth_bg_0);
        mBar.navigationBarDarkIcon(true);
        mBar.init();
        titleBar = findViewById(2131363435);
        // A layout without this title bar id skips the title setup and the back-click wiring.
        if (titleBar != null) {
            titleBar.setTitle(getTitleText(), ITitleBarLayout.Position.MIDDLE);
            titleBar.getRightIcon().setVisibility(View.GONE);
            titleBar.setOnLeftClickListener(new ClickDispatcher(this, 22));
        }
        initView();
    }

    public abstract void initView();

    public abstract int getLayoutId();

    public abstract String getTitleText();
}
