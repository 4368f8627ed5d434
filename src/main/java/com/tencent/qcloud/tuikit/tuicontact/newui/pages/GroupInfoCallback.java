/*
 * Second stage of the group search: receives the group looked up by AddMorePresenter.getGroupInfo
 * and updates the AddMoreNewUIActivity reached through the GroupQueryCallback that created it. An
 * error shows the group not-found tip. On success it styles the name by the group ID, fills the
 * card, and makes the card and the add button open FriendProfileNewUIActivity with the GroupInfo.
 */
package com.tencent.qcloud.tuikit.tuicontact.newui.pages;

import android.content.Intent;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.timcommon.util.CustomInfoUtil;
import com.tencent.qcloud.tuikit.tuicontact.bean.GroupInfo;

class GroupInfoCallback extends IUIKitCallback<GroupInfo> {
    final GroupQueryCallback queryCallback;
    /**
     * Group ID taken from the HTTP response and used for the name styling.
     */
    final String tid;

    public GroupInfoCallback(GroupQueryCallback queryCallback, String tid) {
        this.queryCallback = queryCallback;
        this.tid = tid;
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
        queryCallback.activity.showNotFound();
    }

    @Override
    public void onSuccess(GroupInfo data) {
        // Styling runs before applyGroupDetail, which then sets the name text itself.
        CustomInfoUtil.showCustomStyleById(true, tid, queryCallback.activity,
                queryCallback.activity.getNickNameView(),queryCallback.activity.getIvVip(),
                queryCallback.activity.getIvGoodNum());
        queryCallback.activity.applyGroupDetail(data);
        View.OnClickListener listener = view -> openProfile(data, view);
        queryCallback.activity.getDetailArea().setOnClickListener(listener);
        queryCallback.activity.getBtnAdd().setOnClickListener(listener);
    }

    private void openProfile(GroupInfo data, View view) {
        Intent intent = new Intent(queryCallback.activity, FriendProfileNewUIActivity.class);
        intent.putExtra(StringUnscrambler._se_v1("").intern(), data);
        queryCallback.activity.startActivity(intent);
    }
}
