// Stand-in for NetEase one-pass login's China Unicom/Telecom login page (com.netease.nis.quicklogin, not served; the
// real page shows the carrier's masked number). This plain page holds what the app's listeners use: the privacy
// checkbox (b), the login button (g) and the UI settings (l).
package com.netease.nis.quicklogin.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.view.FastClickButton;

public class YDQuickLoginActivity extends Activity {
    public CheckBox b;
    public FastClickButton g;
    public UnifyUiConfig l;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        l = QuickLogin.getInstance().getUnifyUiConfig();
        if (l == null) {
            l = new UnifyUiConfig();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        b = new CheckBox(this);
        g = new FastClickButton(this);
        root.addView(b);
        root.addView(g);
        setContentView(root);
    }
}
