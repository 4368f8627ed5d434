// Stand-in for the contact core's IAddMoreActivity (tuicontact, not served): the add-friend/group page.
package com.tencent.qcloud.tuikit.tuicontact.interfaces;

public interface IAddMoreActivity {
}
