/*
 * Runs a developer login screen with a user-id field prefilled from UserInfo. Clicks go to
 * DevClickListener instances tagged 0 to 3. onCreate registers two DevReceivers with
 * LocalBroadcastManager before initView builds the full-screen, transparent-bar layout, and
 * onDestroy unregisters them. Each onResume shows or hides the dev panel based on
 * CryptoServerUtils.errorCount.
 */
package im.chat.client.main.login;

import app.click.ActivityTextWatcher;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;

import app.diagnostics.CryptoServerUtils;

import im.chat.client.demo.R;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.bean.UserInfo;

import app.login3.DevReceiver;
import app.login3.DevClickListener;

/**
 * 开发调试用的登录界面
 */
public class LoginForDevActivity extends BaseLightActivity {
    /**
     * Compared with CryptoServerUtils.errorCount in onResume.
     */
    public static final int DEFAULT_VALUE = 0;
    public ImageView avatarView;
    public View devPanel;
    /**
     * Tag 0 receiver for one action and tag 1 receiver for another; each is set to null after
     * unregistering, so onDestroy never unregisters it twice.
     */
    public DevReceiver loginReceiver;
    public DevReceiver logoutReceiver;
    public View backView, clearView;
    public TextView statusText, loginButton;
    public EditText userIdInput;

    /**
     * Called from onCreate only after both receivers are registered.
     */
    public final void initView() {
        setContentView(R.layout.joys_dev_login_activity);
        backView = findViewById(R.id.back_ground);
        statusText = findViewById(R.id.status_tv);
        clearView = findViewById(R.id.dev_clear_ac_info);
        TextView showUserInfoView = findViewById(R.id.show_user_info);
        devPanel = findViewById(R.id.dev_panel);
        avatarView = findViewById(R.id.show_login_user_avatar);
        // Layout-fullscreen and layout-stable let content draw behind the transparent status and
        // navigation bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        loginButton = findViewById(R.id.login_btn);
        userIdInput = findViewById(R.id.login_input_user_id);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        loginButton.setOnClickListener(new DevClickListener(this, 0));
        userIdInput.addTextChangedListener(new ActivityTextWatcher(this, 6));
        // The stored user id is set after the watcher is attached, so the watcher also sees the
        // prefilled text.
        userIdInput.setText(UserInfo.getInstance().getUserId());
        clearView.setOnClickListener(new DevClickListener(this, 1));
        backView.setOnClickListener(new DevClickListener(this, 2));
        devPanel.setOnClickListener(new DevClickListener(this, 3));

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginReceiver = new DevReceiver(this, 0);
        logoutReceiver = new DevReceiver(this, 1);

        // Two filters keep each receiver limited to its own action.
        IntentFilter temp = new IntentFilter();
        IntentFilter temp1 = new IntentFilter();
        temp.addAction(StringUnscrambler._se_v1("").intern());
        temp1.addAction(StringUnscrambler._se_v1("").intern());

        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, temp);
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver, temp1);
        initView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (logoutReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
            logoutReceiver = null;
        }
        if (loginReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen, but the event still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // errorCount equal to 0 shows the panel with the enabled text; any other value hides it
        // and shows the disabled text.
        if (CryptoServerUtils.errorCount == DEFAULT_VALUE) {
            devPanel.setVisibility(View.VISIBLE);
            statusText.setText(getString(R.string.multi_account_enable));
        } else {
            devPanel.setVisibility(View.GONE);
            statusText.setText(getString(R.string.multi_account_disable));
        }
    }

}
