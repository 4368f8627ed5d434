/*
 * Handles taps on one row of the account list, and action decides what the tap does. With action 0
 * it either shows a short message for the account already in use or opens a confirmation dialog
 * whose confirm button runs a ClickDispatcher for the row's account. Any other action switches to
 * the row's account: it shows a loading indicator and logs the current user out of the IM SDK,
 * passing a MultiCallback built from the activity and the account to receive the result. Both
 * paths reach the activity through adapter.callback.target, so they do nothing while that callback
 * is null.
 */
package app.login.ui;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.database.entity.User;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.dialog.TUIKitDialog;

import app.arraypool.MultiCallback;
import app.callback.CallbackDispatcher;
import app.net3.NetHelper;
import wallet.ui.handlers.SettingsNavigationListener;

import app.im.client.ui.login.newui.NewAccountAdapter;
import app.im.client.ui.login.newui.NewAccountListActivity;

public final class AccountItemClickListener implements View.OnClickListener {

    /**
     * Selector checked in onClick: 0 for the dialog path, every other value for the switch path.
     */
    public final int action;
    public final NewAccountAdapter adapter;
    /**
     * True when this row is the signed-in account; it blocks both the dialog and the switch for
     * that row.
     */
    public final boolean current;
    /**
     * Account the row was built for; it is handed to the dialog's confirm action or to the logout
     * callback.
     */
    public final User accountSnapshot;

    public AccountItemClickListener(final NewAccountAdapter adapter, final boolean isCurrentAccount, final User account, final int action) {
        this.action = action;
        this.adapter = adapter;
        current = isCurrentAccount;
        accountSnapshot = account;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // For the current account the callback is checked for null but not used; only the
                // toast is shown.
                if (current) {
                    if (adapter.callback != null) {
                        String str = StringUnscrambler._se_v1("").intern();
                        ToastUtil.toastShortMessage(str);
                    }
                } else {
                    final CallbackDispatcher wrapper = adapter.callback;
                    if (wrapper != null) {
                        // The target must be a NewAccountListActivity; any other type makes this
                        // cast throw ClassCastException.
                        final NewAccountListActivity activityNew = (NewAccountListActivity) wrapper.target;
                        final String msg = StringUnscrambler._se_v1("").intern();
                        final TUIKitDialog dialog = new TUIKitDialog(activityNew).builder().setCancelable(true).setCancelOutside(true).setTitle(msg).setDialogWidth(0.75F);
                        final int id = R.string.confirm;
                        final String str = activityNew.getString(id);
                        // The row's account and selector 4 go to the confirm button's dispatcher;
                        // the cancel button gets a SettingsNavigationListener with selector 10.
                        final com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui.ClickDispatcher clickInterface =
                                new com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui.ClickDispatcher(activityNew, accountSnapshot, 4);
                        final TUIKitDialog dialog2 = dialog.setPositiveButton(str, clickInterface);
                        final int id2 = R.string.cancel;
                        final String str2 = activityNew.getString(id2);
                        final SettingsNavigationListener click2 = new SettingsNavigationListener(10);
                        dialog2.setNegativeButton(str2, click2).show();
                    }
                }
                return;
            default:
                // Taps are ignored while the adapter is in edit mode, so tapping a row while
                // editing never starts an account switch.
                if (adapter.editMode) return;
                if (!current) {
                    final CallbackDispatcher callWrapper = adapter.callback;
                    if (callWrapper != null) {
                        final NewAccountListActivity activityNew = (NewAccountListActivity) callWrapper.target;
                        final String loadingText = StringUnscrambler._se_v1("").intern();
                        // Passing false keeps the user from dismissing the loading indicator while
                        // logout runs.
                        NetHelper.showLoading(activityNew, loadingText, false);
                        final MultiCallback dispatcher = new MultiCallback(activityNew, activityNew, accountSnapshot, 8);
                        // The switch continues in the MultiCallback once logout reports back;
                        // nothing after this call waits for it.
                        V2TIMManager.getInstance().logout(dispatcher);
                    }
                }
        }
    }
}
