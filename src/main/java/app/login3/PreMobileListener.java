/*
 * Handles the result of QuickLogin's mobile-number pre-fetch for either login screen. Both
 * callbacks log the outcome and then pass the view work to the activity through runOnUiThread, so
 * the views change on the UI thread. Type 0 pairs with LoginActivity and LoginUiRunnable: an error
 * hides the permission view and a success shows it. Other types pair with NewLoginActivity and use
 * DispatchTask with 16 on error or TaskRunner with 12 on success.
 */
package app.login3;

import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;

import java.util.regex.Pattern;

import app.task2.DispatchTask;
import app.crash.TaskRunner;
import im.chat.client.main.login.LoginActivity;
import app.im.client.ui.login.newui.NewLoginActivity;

public final class PreMobileListener implements QuickLoginPreMobileListener {
    public final BaseLightActivity activity;
    public final int type;

    public PreMobileListener(BaseLightActivity baseLightActivity, int type) {
        this.type = type;
        this.activity = baseLightActivity;
    }

    @Override
    public final void onGetMobileNumberError(String ydToken, String msg) {
        int currentType = this.type;
        BaseLightActivity baseLightActivity = this.activity;
        // The same fixed prefix is joined to the message in both branches.
        String prefix = StringUnscrambler.unscramble("").intern();
        switch (currentType) {
            default:
                Log.e(StringUnscrambler.unscramble("").intern(), prefix + msg);
                ((NewLoginActivity) baseLightActivity).runOnUiThread(new DispatchTask(this, 16));
                return;
            case 0:
                Log.e(StringUnscrambler.unscramble("").intern(), prefix + msg);
                ((LoginActivity) baseLightActivity).runOnUiThread(new LoginUiRunnable(this));
                return;
        }
    }

    @Override
    public final void onGetMobileNumberSuccess(String ydToken, String mobileNumber) {
        int currentType = this.type;
        BaseLightActivity baseLightActivity = this.activity;
        String prefix = StringUnscrambler.unscramble("").intern();
        switch (currentType) {
            default:
                Log.d(StringUnscrambler.unscramble("").intern(), prefix + mobileNumber);
                ((NewLoginActivity) baseLightActivity).runOnUiThread(new TaskRunner(this, mobileNumber, 12));
                return;
            case 0:
                Log.d(StringUnscrambler.unscramble("").intern(), prefix + mobileNumber);
                ((LoginActivity) baseLightActivity).runOnUiThread(new LoginUiRunnable(this, mobileNumber));
                return;
        }
    }
}
