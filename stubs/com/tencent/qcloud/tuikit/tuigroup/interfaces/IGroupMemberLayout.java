// Stand-in for the group core's IGroupMemberLayout (tuigroup, not served): a page a GroupInfoPresenter
// reports to.
package com.tencent.qcloud.tuikit.tuigroup.interfaces;

import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo;

public interface IGroupMemberLayout {
    void setParentLayout(Object parent);

    TitleBarLayout getTitleBar();

    void onGroupInfoChanged(GroupInfo groupInfo);

    void onGroupInfoModified(Object value, int type);
}
