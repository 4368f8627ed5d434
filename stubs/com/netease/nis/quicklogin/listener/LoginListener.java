// Stand-in for NetEase one-pass login's login-page listener (com.netease.nis.quicklogin, not served): the app may
// take over what happens when the login button is pressed without the privacy terms agreed (true = handled).
package com.netease.nis.quicklogin.listener;

import android.view.View;
import android.widget.TextView;

public interface LoginListener {
    boolean onDisagreePrivacy(TextView privacyView, View loginButton);
}
