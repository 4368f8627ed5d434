// Stand-in for the official-account plugin's OfficialAccountInfoPresenter (not served): reads a channel
// from the IM engine and follows or unfollows it there.
package com.tencent.qcloud.tuikit.tuiofficialaccountplugin.presenter;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfficialAccountInfo;
import com.tencent.imsdk.v2.V2TIMOfficialAccountInfoResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.bean.OfficialAccountInfo;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.interfaces.IOfficialAccountInfoView;

import java.util.Collections;
import java.util.List;

/**
 * Keeps the view and the last known subscribed flag. A load fetches one account and reports
 * failure on an empty result or a nonzero code, with -1 and a null message when empty. Otherwise
 * it sets subscribed from a positive subscribe time and hands the view the info and then the
 * status. Subscribe and unsubscribe change the flag only on success; onDestroy drops the view, so
 * later callbacks report nothing.
 */
public class OfficialAccountInfoPresenter {
    private IOfficialAccountInfoView view;
    private boolean subscribed;

    public void setView(IOfficialAccountInfoView view) {
        this.view = view;
    }

    public boolean isCurrentlySubscribed() {
        return subscribed;
    }

    public void loadOfficialAccountInfo(String officialAccountId) {
        V2TIMManager.getFriendshipManager().getOfficialAccountsInfo(Collections.singletonList(officialAccountId),
                new V2TIMValueCallback<List<V2TIMOfficialAccountInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMOfficialAccountInfoResult> results) {
                        if (results.isEmpty() || results.get(0).getResultCode() != 0) {
                            if (view != null) {
                                view.onLoadFailed(results.isEmpty() ? -1 : results.get(0).getResultCode(),
                                        results.isEmpty() ? null : results.get(0).getResultInfo());
                            }
                            return;
                        }
                        V2TIMOfficialAccountInfo info = results.get(0).getOfficialAccountInfo();
                        subscribed = info.getSubscribeTime() > 0;
                        if (view != null) {
                            view.onOfficialAccountInfoLoaded(new OfficialAccountInfo(info.getOfficialAccountID(),
                                    info.getOwnerUserID(), info.getOfficialAccountName(), info.getIntroduction(),
                                    info.getFaceUrl(), info.getCreateTime(), info.getSubscriberCount(),
                                    info.getSubscribeTime(), info.getOrganization(), info.getCustomData(), subscribed));
                            view.onSubscriptionStatusChanged(subscribed);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (view != null) {
                            view.onLoadFailed(code, desc);
                        }
                    }
                });
    }

    public void subscribeOfficialAccount(String officialAccountId) {
        V2TIMManager.getFriendshipManager().subscribeOfficialAccount(officialAccountId, subscriptionCallback(true));
    }

    public void unsubscribeOfficialAccount(String officialAccountId) {
        V2TIMManager.getFriendshipManager().unsubscribeOfficialAccount(officialAccountId, subscriptionCallback(false));
    }

    private V2TIMCallback subscriptionCallback(boolean subscribe) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                subscribed = subscribe;
                if (view != null) {
                    view.onSubscriptionStatusChanged(subscribed);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (view != null) {
                    view.onSubscriptionFailed(code, desc);
                }
            }
        };
    }

    public void onDestroy() {
        view = null;
    }
}
