/*
 * Handles clicks on the other-settings screen by type: 0 closes the screen, 1 and 3 open
 * confirmation dialogs, 2 opens the account list, 4 clears caches, and any other type logs out.
 * The dialogs chain back into this class, because their confirm buttons are new listeners of types
 * 4 and 5, so cache clearing and logout from these buttons run only after confirmation. Cancel
 * uses SettingsNavigationListener with type 11.
 */
package app.login.ui;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import app.notify.LogoutCallback;
import wallet.ui.handlers.SettingsNavigationListener;

import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.dialog.TUIKitDialog;

import app.im.client.ui.login.newui.NewAccountListActivity;
import app.im.client.ui.login.newui.NewOtherSettingActivity;

public final class OtherSettingClickListener implements View.OnClickListener {
    public final int type;
    public final NewOtherSettingActivity activity;

    public OtherSettingClickListener(NewOtherSettingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                activity.finish();
                return;
            case 1:
                // Confirm creates type 4, so the positive button runs the cache clearing below.
                new TUIKitDialog(activity)
                        .builder()
                        .setCancelable(true)
                        .setCancelOutside(true)
                        .setTitle(StringUnscrambler._se_v1("").intern())
                        .setDialogWidth(0.75f)
                        .setPositiveButton(activity.getString(R.string.confirm),
                                new OtherSettingClickListener(activity, 4))
                        .setNegativeButton(activity.getString(R.string.cancel),
                                new SettingsNavigationListener(11))
                        .show();
                return;
            case 2:
                activity.startActivity(new Intent(activity, NewAccountListActivity.class));
                return;
            case 3:
                // Confirm creates type 5, which lands in the default branch and logs out.
                new TUIKitDialog(activity)
                        .builder()
                        .setCancelable(true)
                        .setCancelOutside(true)
                        .setTitle(activity.getString(R.string.logout_confirm))
                        .setDialogWidth(0.75f)
                        .setPositiveButton(activity.getString(R.string.confirm),
                                new OtherSettingClickListener(activity, 5))
                        .setNegativeButton(activity.getString(R.string.cancel),
                                new SettingsNavigationListener(11))
                        .show();
                return;
            case 4:
                // Clear internal cache, and external cache when storage is available
                NewOtherSettingActivity.deleteRecursively(activity.getCacheDir());
                // The internal cache is always deleted, but the external cache is deleted only
                // when the storage state equals the expected string.
                if (Environment.getExternalStorageState()
                        .equals(StringUnscrambler._se_v1("").intern())) {
                    NewOtherSettingActivity.deleteRecursively(activity.getExternalCacheDir());
                }
                // The size is recomputed after both deletions and before the toast, so the screen
                // shows the cleared size.
                activity.refreshCacheSize();
                ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
                return;
            default:
                // The logout result goes to LogoutCallback with type 6.
                TUILogin.logout(new LogoutCallback(activity, 6));
                return;
        }
    }
}
