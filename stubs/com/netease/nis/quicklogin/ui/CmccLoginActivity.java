// Stand-in for NetEase one-pass login's China Mobile login page (com.netease.nis.quicklogin, not served; the real
// page shows the carrier's masked number). This plain page holds what the app's listeners use: the privacy
// checkbox (N), the login button (L), the loading view (K) and the UI settings (S); p() tells the settings' click
// listener about a tap.
package com.netease.nis.quicklogin.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.ClickEventListener;
import com.netease.nis.quicklogin.view.FastClickButton;

public class CmccLoginActivity extends Activity {
    public CheckBox N;
    public FastClickButton L;
    public View K;
    public UnifyUiConfig S;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        S = QuickLogin.getInstance().getUnifyUiConfig();
        if (S == null) {
            S = new UnifyUiConfig();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        N = new CheckBox(this);
        L = new FastClickButton(this);
        K = new View(this);
        K.setVisibility(View.GONE);
        root.addView(N);
        root.addView(L);
        root.addView(K);
        setContentView(root);
    }

    public static void p(CmccLoginActivity activity, int viewType, int code) {
        ClickEventListener listener = activity.S == null ? null : activity.S.getClickEventListener();
        if (listener != null) {
            listener.onClick(viewType, code);
        }
    }
}
