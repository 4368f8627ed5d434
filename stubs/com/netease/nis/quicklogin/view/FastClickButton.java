// Stand-in for NetEase one-pass login's login button (com.netease.nis.quicklogin, not served): a button that
// carries whether the privacy terms are agreed.
package com.netease.nis.quicklogin.view;

import android.content.Context;
import android.widget.Button;

import privacy.PrivacyState;

public class FastClickButton extends Button {
    public PrivacyState a = new PrivacyState();

    public FastClickButton(Context context) {
        super(context);
    }
}
