/*
 * Shows the user settings screen and keeps it in sync with the IM SDK and the app server. onCreate
 * fills two parallel lists of allow-type labels and codes, wires the navigation rows and four
 * indexed switches to external listeners, and registers this activity for three privacy switches.
 * A toggle on one of those three reaches onCheckedChanged, which maps the row to a setting type
 * and calls updateUserSetting to send it to the server. onResume refetches the logged-in user's IM
 * profile and server user info every time the screen becomes visible.
 */
package app.im.client.main.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.http.HttpClient;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.timcommon.component.LineControllerView;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;

import java.util.ArrayList;

import app.callback2.SettingSwitchListener;
import app.callback2.UserInfoCallback;
import app.callback2.SettingNavigationListener;
import app.callback2.AllowTypeSelectionClickListener;

import app.command.StringUtil;

import app.net3.NetHelper;

import callbacks.ActivityCallback;

public class SettingActivity extends BaseLightActivity implements LineControllerView.OnSwitchCheckedChangeListener {
    public TitleBarLayout titleBar;
    public LineControllerView navItem;
    public LineControllerView accountItem;
    public LineControllerView aboutItem;

    /**
     * Codes that pair with labels by index: allow any is 0, need confirm is 2 and deny any is 1,
     * so the order is not numeric.
     */
    public final ArrayList values = new ArrayList();

    public final ArrayList labels = new ArrayList();


    public LineControllerView switchItemOne;
    public LineControllerView switchItemTwo;
    public LineControllerView switchItemThree;
    public LineControllerView switchItemFour;

    public int pendingMode = 2;

    public LineControllerView friendVerifyItem;
    public LineControllerView allowAddItem;
    public LineControllerView showOnlineItem;

    /**
     * Code used for the first (allow any) entry of values.
     */
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting_activity);

        titleBar = findViewById(R.id.title_bar);
        titleBar.getRightIcon().setVisibility(View.GONE);
        titleBar.setTitle(StringUnscrambler._se_v1("").intern(), ITitleBarLayout.Position.MIDDLE);
        titleBar.setOnLeftClickListener(new SettingNavigationListener(this, 0));

        // Labels go in the same order as the values added below, and the two lists must stay
        // aligned; for example, index 1 pairs need confirm with code 2.
        labels.add(getResources().getString(R.string.allow_type_allow_any));
        labels.add(getResources().getString(R.string.allow_type_need_confirm));
        labels.add(getResources().getString(R.string.allow_type_deny_any));

        values.add(DEFAULT_VALUE);
        values.add(2);
        values.add(1);

        navItem = findViewById(R.id.nav_item);
        navItem.setCanNav(true);

        // The selection listener gets this activity, through which it can reach the public labels
        // and values lists.
        navItem.setOnClickListener(new AllowTypeSelectionClickListener(this));

        accountItem = findViewById(R.id.account_item);
        aboutItem = findViewById(R.id.about_item);
        navItem.setCanNav(true);
        accountItem.setOnClickListener(new SettingNavigationListener(this, 1));

        aboutItem.setOnClickListener(new SettingNavigationListener(this, 2));

        switchItemOne = (LineControllerView) findViewById(R.id.switch_item_one);
        switchItemTwo = (LineControllerView) findViewById(R.id.switch_item_two);
        switchItemThree = (LineControllerView) findViewById(R.id.switch_item_three);
        switchItemFour = (LineControllerView) findViewById(R.id.switch_item_four);
        friendVerifyItem = (LineControllerView) findViewById(R.id.friend_verify_item);
        allowAddItem = (LineControllerView) findViewById(R.id.allow_add_item);
        showOnlineItem = (LineControllerView) findViewById(R.id.show_online_item);

        // The four switches share one listener class and are told apart only by the index 0 to 3.
        switchItemOne.setCheckListener(new SettingSwitchListener(this, 0));
        switchItemTwo.setCheckListener(new SettingSwitchListener(this, 1));
        switchItemThree.setCheckListener(new SettingSwitchListener(this, 2));
        switchItemFour.setCheckListener(new SettingSwitchListener(this, 3));

        // These three switches report to onCheckedChanged on this activity, which tells them apart
        // by view id.
        friendVerifyItem.setNewCheckListener(this);
        allowAddItem.setNewCheckListener(this);
        showOnlineItem.setNewCheckListener(this);

    }

    /**
     * Sends one setting change as a request with two parameters, the setting type and an on/off
     * code, and shows a loading indicator first. The response goes to UserInfoCallback with
     * selector 0.
     */
    public final void updateUserSetting(int type, boolean isOpen) {
        BaseRequestBean bean = new BaseRequestBean();
        bean.addParams(StringUnscrambler._se_v1("").intern(), Integer.valueOf(type));
        // On maps to 1 and off to 2, never 0; for example, turning show online off sends type 6
        // with value 2.
        Integer value = isOpen ? 1 : 2;
        bean.addParams(StringUnscrambler._se_v1("").intern(), value);
        NetHelper.showLoading(this, "", false);
        HttpClient.changeUserSetting(bean, new UserInfoCallback(this, 0), 1);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The IM SDK takes a list of user ids, so the single logged-in user id is wrapped in one.
        ArrayList list = StringUtil.listOf(V2TIMManager.getInstance().getLoginUser());
        V2TIMManager.getInstance().getUsersInfo(list, new ActivityCallback(this, 7));
        HttpClient.getCurrUserInfo(new UserInfoCallback(this, 1), 1);
    }

    @Override
    public final void onCheckedChanged(LineControllerView view, CompoundButton buttonView, boolean isChecked) {
        // Show online sends type 6, friend verify sends 4 and allow add sends 5; any other id is
        // ignored.
        switch (view.getId()) {
            case R.id.show_online_item:
                updateUserSetting(6, isChecked);
                break;
            case R.id.friend_verify_item:
                updateUserSetting(4, isChecked);
                break;
            case R.id.allow_add_item:
                updateUserSetting(5, isChecked);
                break;
        }
    }
}
