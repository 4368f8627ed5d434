/*
 * Manages a permissions screen with six switch rows and a level row whose choices are three
 * allow-type labels. Every switch change passes through onCheckedChanged to updatePrivacySetting.
 * That method sends a numeric setting type and an on/off flag to the server through
 * HttpClient.changeUserSetting, shows a loading dialog, and lets PrivacySettingInfoCallback handle
 * the reply. onResume reloads state from two sources each time: the IM SDK's profile of the
 * logged-in user and the server's current user info. The two replies arrive asynchronously and may
 * come in either order.
 */
package app.im.client.ui.login.newui;

import android.os.Bundle;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.http.HttpClient;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.timcommon.component.ProfileCommonRowView;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.WSwitch;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.util.ArrayList;

import app.callback.CallbackDispatcher;
import command.CommandHelper;
import app.login.ui.PrivacySettingClickListener;
import app.login.ui.PrivacySettingInfoCallback;
import app.net3.NetHelper;

/**
 * 好友权限
 */
public class PrivacySettingActivity extends BaseLightActivity implements WSwitch.OnCheckedChangeListener {
    public static final int DEFAULT_FLAG = 0;

    public TitleBarLayout titleBar;
    public ProfileCommonRowView switchRowOne,switchRowTwo,switchRowThree,switchRowFour,switchRowFive,switchRowSix,levelRow;

    /**
     * labels and levelValues are parallel lists. Index 0 pairs the allow-any label with 0, index 1
     * pairs need-confirm with 2, and index 2 pairs deny-any with 1, so the stored number is not
     * the list position.
     */
    public final ArrayList<String> labels = new ArrayList<>();
    public final ArrayList<Integer> levelValues = new ArrayList<>();

    public int mode = 2;
    public int selectedIndex;

    /**
     * The flag is 1 when enabled and 2 when disabled. For example, turning off the first switch
     * sends type 3 with flag 2. The loading dialog opens before the request starts.
     */
    public final void updatePrivacySetting(int type,boolean setting) {
        BaseRequestBean baseRequestBean=new BaseRequestBean();
        baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(), type);
        if (setting){
            baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(),1);
        }else {
            baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(),2);
        }
        NetHelper.showLoading(PrivacySettingActivity.this,"",false);
        HttpClient.changeUserSetting(baseRequestBean, new PrivacySettingInfoCallback(PrivacySettingActivity.this),1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_setting_activity);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarView(findViewById(R.id.status_bar_view));
        immersionBar.navigationBarColor(com.tencent.qcloud.tuikit.tuigroup.R.color.auth_bg_0);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.init();
        titleBar = findViewById(2131363085);
        titleBar.setTitle(StringUnscrambler._se_v1("").intern(), ITitleBarLayout.Position.MIDDLE);
        titleBar.getRightIcon().setVisibility(View.GONE);
        titleBar.setOnLeftClickListener(new PrivacySettingClickListener(this, 0));

        switchRowOne= findViewById(R.id.switch_row_one);
        switchRowTwo=findViewById(R.id.switch_row_two);
        switchRowThree=findViewById(R.id.switch_row_three);
        switchRowFour=findViewById(R.id.switch_row_four);
        switchRowFive=findViewById(R.id.switch_row_five);
        switchRowSix=findViewById(R.id.switch_row_six);
        levelRow = findViewById(R.id.level_row);

        // The activity is the single listener for all six switches, so onCheckedChanged has to
        // tell them apart by their switch view.
        switchRowOne.setOnSwitchCheckedChangeListener(this);
        switchRowTwo.setOnSwitchCheckedChangeListener(this);
        switchRowThree.setOnSwitchCheckedChangeListener(this);
        switchRowFour.setOnSwitchCheckedChangeListener(this);
        switchRowFive.setOnSwitchCheckedChangeListener(this);
        switchRowSix.setOnSwitchCheckedChangeListener(this);

        labels.add(getResources().getString(R.string.allow_type_allow_any));
        labels.add(getResources().getString(R.string.allow_type_need_confirm));
        labels.add(getResources().getString(R.string.allow_type_deny_any));
        levelValues.add(0);
        levelValues.add(2);
        levelValues.add(1);
        // Index 1 opens the level choice; index 0 on the same listener class is the back action.
        levelRow.setOnClickListener(new PrivacySettingClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadLoginUserInfo();
        // The server profile is requested through CallbackDispatcher with code 21, separately from
        // the SDK lookup above.
        HttpClient.getCurrUserInfo(new CallbackDispatcher(this,21),1);
    }
    /**
     * The logged-in user ID is wrapped in a list because getUsersInfo takes a list of IDs.
     */
    public final void loadLoginUserInfo(){
        ArrayList userIDList=CommandHelper.toUserList(V2TIMManager.getInstance().getLoginUser());
        V2TIMManager.getInstance().getUsersInfo(userIDList, new PrivacySettingInfoCallback(this));
    }

    /**
     * Maps rows one to six to setting types 3, 2, 5, 4, 1 and 6. Each view is matched by identity
     * against a row's inner switch, so a change from any other switch sends nothing.
     */
    @Override
    public final void onCheckedChanged(WSwitch view, boolean isChecked) {
        if(view==switchRowOne.getSwitchView()){
            updatePrivacySetting(3,isChecked);
        }else if(view==switchRowTwo.getSwitchView()){
            updatePrivacySetting(2,isChecked);
        }else if(view==switchRowThree.getSwitchView()){
            updatePrivacySetting(5,isChecked);
        }else if(view==switchRowFour.getSwitchView()){
            updatePrivacySetting(4,isChecked);
        }else if(view==switchRowFive.getSwitchView()){
            updatePrivacySetting(1,isChecked);
        }else if(view==switchRowSix.getSwitchView()){
            updatePrivacySetting(6,isChecked);
        }
    }
}
