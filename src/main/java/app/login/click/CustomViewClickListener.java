/*
 * Forwards clicks on a custom view of a quick-login screen to the listener held in its
 * CustomViewConfig. The constructor used records the activity type: kind 0 for CmccLoginActivity
 * and 1 for YDQuickLoginActivity. onClick then casts the weakly held activity back to that type.
 */
package app.login.click;

import android.app.Activity;
import android.view.View;

import com.netease.nis.quicklogin.ui.CmccLoginActivity;
import com.netease.nis.quicklogin.ui.YDQuickLoginActivity;

import java.lang.ref.WeakReference;

import app.quicklogin.CustomViewConfig;

public final class CustomViewClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Held weakly, so this listener does not by itself keep the activity reachable.
     */
    public final WeakReference activityRef;
    public final CustomViewConfig config;

    public CustomViewClickListener(CmccLoginActivity cmccLoginActivity, CustomViewConfig customViewConfig) {
        this.kind = 0;
        this.activityRef = new WeakReference(cmccLoginActivity);
        this.config = customViewConfig;
    }

    public CustomViewClickListener(YDQuickLoginActivity quickLoginActivity, CustomViewConfig customViewConfig) {
        this.kind = 1;
        this.activityRef = new WeakReference(quickLoginActivity);
        this.config = customViewConfig;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                WeakReference cmccRef = this.activityRef;
                CustomViewConfig cmccConfig = this.config;
                // With no listener in the config, the click is ignored.
                if (cmccConfig.listener != null) {
                    try {
                        // The listener receives the application context, the activity and the
                        // config id. If the activity was already collected, get() returns null,
                        // and the resulting NullPointerException is caught and printed like any
                        // other exception.
                        cmccConfig.listener.onClick(((CmccLoginActivity) cmccRef.get()).getApplicationContext(), (Activity) cmccRef.get(), cmccConfig.id);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            default:
                WeakReference quickLoginRef = this.activityRef;
                CustomViewConfig quickLoginConfig = this.config;
                // Same flow as kind 0, with the activity cast to YDQuickLoginActivity.
                if (quickLoginConfig.listener != null) {
                    try {
                        quickLoginConfig.listener.onClick(((YDQuickLoginActivity) quickLoginRef.get()).getApplicationContext(), (Activity) quickLoginRef.get(), quickLoginConfig.id);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
        }
    }
}
