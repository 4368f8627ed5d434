// Stand-in for the contact core's AddMorePresenter (tuicontact, not served): looks a group up in the IM
// engine for the add-friend/group page.
package com.tencent.qcloud.tuikit.tuicontact.presenter;

import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuicontact.interfaces.IAddMoreActivity;

import java.util.Collections;
import java.util.List;

public class AddMorePresenter {
    private static final String TAG = "AddMorePresenter";
    private IAddMoreActivity addMoreActivity;

    public void setAddMoreActivity(IAddMoreActivity addMoreActivity) {
        this.addMoreActivity = addMoreActivity;
    }

    public void getGroupInfo(String groupId, IUIKitCallback<GroupInfo> callback) {
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(groupId), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> results) {
                if (results == null || results.isEmpty() || results.get(0).getResultCode() != 0) {
                    int code = results == null || results.isEmpty() ? -1 : results.get(0).getResultCode();
                    String msg = results == null || results.isEmpty() ? "" : results.get(0).getResultMessage();
                    if (callback != null) {
                        callback.onError(TAG, code, msg);
                    }
                    return;
                }
                V2TIMGroupInfo info = results.get(0).getGroupInfo();
                GroupInfo groupInfo = new GroupInfo();
                groupInfo.setId(info.getGroupID());
                groupInfo.setGroupName(info.getGroupName());
                groupInfo.setChatName(info.getGroupName());
                groupInfo.setGroupType(info.getGroupType());
                groupInfo.setFaceUrl(info.getFaceUrl());
                if (callback != null) {
                    callback.onSuccess(groupInfo);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(TAG, code, desc);
                }
            }
        });
    }
}
