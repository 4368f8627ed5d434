// Stand-in for the contact core's ContactEventListener (tuicontact, not served).
package com.tencent.qcloud.tuikit.tuicontact.interfaces;

public abstract class ContactEventListener {
    public void refreshUserStatusFragmentUI() {
    }
}
