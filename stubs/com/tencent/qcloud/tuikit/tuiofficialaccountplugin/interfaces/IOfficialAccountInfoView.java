// Stand-in for the official-account plugin's IOfficialAccountInfoView (not served): the channel page.
package com.tencent.qcloud.tuikit.tuiofficialaccountplugin.interfaces;

import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.bean.OfficialAccountInfo;

public interface IOfficialAccountInfoView {
    void onOfficialAccountInfoLoaded(OfficialAccountInfo accountInfo);

    void onSubscriptionStatusChanged(boolean isSubscribed);

    void onSubscriptionFailed(int errorCode, String errorMsg);

    void onLoadFailed(int errorCode, String errorMsg);
}
