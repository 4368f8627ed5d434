/*
 * Serves two roles for the privacy screen. As an HttpInterface it reacts to a successful request
 * by fetching the current user info again. As a V2TIMValueCallback it takes a list of user
 * profiles and shows the first profile's allow type. That value sets both the level row's label
 * and the activity's mode index, which the click listener later passes to the selection list.
 */
package app.login.ui;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.List;

import app.callback.CallbackDispatcher;
import app.im.client.ui.login.newui.PrivacySettingActivity;

public final class PrivacySettingInfoCallback implements V2TIMValueCallback, HttpInterface {

    public final PrivacySettingActivity activity;

    public PrivacySettingInfoCallback(PrivacySettingActivity privacySettingActivity) {
        this.activity = privacySettingActivity;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(int i, String str) {
    }

    /**
     * Only the HTTP failure path tells the user anything, showing the message it was given as a
     * short toast.
     */
    @Override
    public final void onFailure(int i, String str) {
        ToastUtil.toastShortMessage(str);
    }

    @Override
    public final void onSuccess(int i, BaseResponseData baseResponseData) {
        // After a successful request the current user info is fetched again, so the row reflects
        // what the server holds.
        HttpClient.getCurrUserInfo(new CallbackDispatcher(this.activity, 21), 1);
    }

    @Override
    public final void onSuccess(Object obj) {
        List list = (List) obj;
        // A null or empty list leaves the row and mode unchanged.
        if (list == null || list.isEmpty()) {
            return;
        }

        V2TIMUserFullInfo v2TIMUserFullInfo = (V2TIMUserFullInfo) list.get(0);
        PrivacySettingActivity privacySettingActivity = this.activity;
        privacySettingActivity.getClass();
        int allowType = v2TIMUserFullInfo.getAllowType();
        // mode is not the allow type itself: allow type 0 gives mode 0, 2 gives mode 1, and 1
        // gives mode 2. Any other value changes nothing.
        if (allowType == 0) {
            privacySettingActivity.levelRow.setRightValue(privacySettingActivity.getResources().getString(R.string.allow_type_allow_any));
            privacySettingActivity.mode = 0;
        } else if (allowType == 2) {
            privacySettingActivity.levelRow.setRightValue(privacySettingActivity.getResources().getString(R.string.allow_type_need_confirm));
            privacySettingActivity.mode = 1;
        } else if (allowType == 1) {
            privacySettingActivity.levelRow.setRightValue(privacySettingActivity.getResources().getString(R.string.allow_type_deny_any));
            privacySettingActivity.mode = 2;
        }
    }
}
