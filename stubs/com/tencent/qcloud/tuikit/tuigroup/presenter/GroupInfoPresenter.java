// Stand-in for the group core's GroupInfoPresenter (tuigroup, not served): renames a group and sets the
// user's name card in it through the IM engine, then tells the page.
package com.tencent.qcloud.tuikit.tuigroup.presenter;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuigroup.interfaces.IGroupMemberLayout;

public class GroupInfoPresenter {
    public static final int MODIFY_GROUP_NAME = 0x0001;
    public static final int MODIFY_MEMBER_NAME = 0x0011;

    private final IGroupMemberLayout layout;
    private GroupInfo groupInfo;

    public GroupInfoPresenter(IGroupMemberLayout layout) {
        this.layout = layout;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void modifyGroupName(String name) {
        if (groupInfo == null) {
            return;
        }
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(groupInfo.getId());
        info.setGroupName(name);
        V2TIMManager.getGroupManager().setGroupInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                groupInfo.setGroupName(name);
                layout.onGroupInfoModified(name, MODIFY_GROUP_NAME);
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(ErrorMessageConverter.convertIMError(code, desc));
            }
        });
    }

    public void modifyMyGroupNickname(String nickname) {
        if (groupInfo == null) {
            return;
        }
        V2TIMGroupMemberFullInfo member = new V2TIMGroupMemberFullInfo();
        member.setUserID(TUILogin.getLoginUser());
        member.setNameCard(nickname);
        V2TIMManager.getGroupManager().setGroupMemberInfo(groupInfo.getId(), member, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                groupInfo.setNameCard(nickname);
                layout.onGroupInfoModified(nickname, MODIFY_MEMBER_NAME);
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(ErrorMessageConverter.convertIMError(code, desc));
            }
        });
    }
}
