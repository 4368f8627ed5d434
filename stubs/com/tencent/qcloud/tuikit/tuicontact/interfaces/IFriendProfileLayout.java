// Stand-in for the contact core's IFriendProfileLayout (tuicontact, not served): a profile page.
package com.tencent.qcloud.tuikit.tuicontact.interfaces;

import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;

public interface IFriendProfileLayout {
    void onDataSourceChanged(ContactItemBean dataSource);
}
