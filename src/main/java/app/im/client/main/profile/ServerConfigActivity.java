/*
 * Builds a server configuration screen with four switch rows and one button, and hands every
 * interaction to a separate listener object. onCreate inflates the layout, sets up the title bar,
 * looks up the rows and button, and only then attaches listeners, because the fields are null
 * until findViewById fills them. Each listener is chosen by its class plus an integer selector,
 * and only some of them receive this activity.
 */
package app.im.client.main.profile;

import app.click.ClickHandler;

import android.os.Bundle;
import android.widget.Button;

import apkmanager.stringen.v1.StringUnscrambler;

import wallet.ui.handlers.ServerIdNavigationListener;

import com.tencent.qcloud.tuikit.timcommon.component.LineControllerView;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;

import app.login.ui.SwitchSettingListener;

import app.callback2.SwitchCheckListener;

public class ServerConfigActivity extends BaseLightActivity {

    public TitleBarLayout titleBar;
    public Button mServerBtn;
    public LineControllerView mCbOne;
    public LineControllerView mCbTwo;
    public LineControllerView mCbThreee;
    public LineControllerView mCbFour;

    public static final int TYPE_NONE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.server_config_activity);

        titleBar = findViewById(2131363435);
        titleBar.setTitle(StringUnscrambler._se_v1("").intern(), ITitleBarLayout.Position.MIDDLE);
        // Back navigation is delegated to ClickHandler, which receives this activity and selector
        // 24.
        titleBar.getLeftGroup().setOnClickListener(new ClickHandler(this, 24));

        mServerBtn = findViewById(R.id.m_server_btn);
        mCbOne = findViewById(R.id.m_cb_one);
        mCbTwo = findViewById(R.id.m_cb_two);
        mCbThreee = findViewById(R.id.m_cb_threee);
        mCbFour = findViewById(R.id.m_cb_four);

        // Rows one and four share SwitchCheckListener with selectors 0 and 1, while rows two and
        // three each get an identical SwitchSettingListener(1), which gets no activity reference.
        mCbOne.setCheckListener(new SwitchCheckListener(this, TYPE_NONE));
        mCbTwo.setCheckListener(new SwitchSettingListener(1));
        mCbThreee.setCheckListener(new SwitchSettingListener(1));
        mCbFour.setCheckListener(new SwitchCheckListener(this, 1));
        mServerBtn.setOnClickListener(new ServerIdNavigationListener(6));
    }
}
