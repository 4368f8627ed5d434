/*
 * Handles settings HTTP responses for the settings activity in two modes chosen by type. Type 0
 * treats success as a finished update and asks the server for the current user info again, using a
 * type 1 callback. Type 1 maps the response data onto UserSettingInfo and checks six setting rows
 * whose matching field equals one fixed string. Failures of either type show the server's message
 * as a short toast.
 */
package app.callback2;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.alibaba.fastjson.JSON;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.bean.UserSettingInfo;
import app.im.client.main.profile.SettingActivity;

public final class UserInfoCallback implements HttpInterface {

    public final int type;
    public final SettingActivity activity;

    private final void doNothing() {
    }

    private final void ignore() {
    }

    public UserInfoCallback(SettingActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override // com.chen.apilibrary.http.HttpInterface
    public final void onComplete() {
    }

    @Override // com.chen.apilibrary.http.HttpInterface
    public final void onFailure(int i, String str) {
        switch (this.type) {
            case 0:
                ToastUtil.toastShortMessage(str);
                return;
            default:
                ToastUtil.toastShortMessage(str);
                return;
        }
    }

    @Override // com.chen.apilibrary.http.HttpInterface
    public final void onSuccess(int i, BaseResponseData baseResponseData) {
        switch (this.type) {
            case 0:
                // Refetching after an update makes the switches reflect what the server stored.
                HttpClient.getCurrUserInfo(new UserInfoCallback(this.activity, 1), 1);
                return;
            default:
                SettingActivity settingActivity = this.activity;
                // The data is serialized to JSON text and parsed back to map an untyped payload
                // onto UserSettingInfo. A null result leaves every switch as it was.
                UserSettingInfo userSettingInfo = JSON.parseObject(JSON.toJSONString(baseResponseData.getData()), UserSettingInfo.class);
                if (userSettingInfo != null) {
                    String checkedValue = StringUnscrambler._se_v1("").intern();
                    // Empty or null fields count as unchecked, so an empty appSearch unchecks
                    // switchItemOne. These setChecked calls do not press the view, so
                    // SettingSwitchListener ignores them and sends nothing back.
                    settingActivity.switchItemOne.setChecked(!TextUtils.isEmpty(userSettingInfo.getAppSearch()) && userSettingInfo.getAppSearch().equals(checkedValue));
                    settingActivity.switchItemTwo.setChecked(!TextUtils.isEmpty(userSettingInfo.getPhoneSearch()) && userSettingInfo.getPhoneSearch().equals(checkedValue));
                    settingActivity.switchItemThree.setChecked(!TextUtils.isEmpty(userSettingInfo.getDeviceStatus()) && userSettingInfo.getDeviceStatus().equals(checkedValue));
                    // Row and field names differ: friendVerifyItem follows qrSearch, allowAddItem
                    // follows cardSearch and showOnlineItem follows codeLogin.
                    settingActivity.friendVerifyItem.setChecked(!TextUtils.isEmpty(userSettingInfo.getQrSearch()) && userSettingInfo.getQrSearch().equals(checkedValue));
                    settingActivity.allowAddItem.setChecked(!TextUtils.isEmpty(userSettingInfo.getCardSearch()) && userSettingInfo.getCardSearch().equals(checkedValue));
                    settingActivity.showOnlineItem.setChecked(!TextUtils.isEmpty(userSettingInfo.getCodeLogin()) && userSettingInfo.getCodeLogin().equals(checkedValue));
                    return;
                }
                return;
        }
    }
}
