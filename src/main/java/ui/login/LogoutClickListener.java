/*
 * Click handler on an account entry that logs the current user out of the IM SDK. It shows a
 * loading indicator on the account list screen before the asynchronous logout starts and passes
 * the result to a callback.
 */
package ui.login;

import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import app.arraypool.MultiCallback;
import app.callback.CallbackDispatcher;
import app.net3.NetHelper;

import com.chen.database.entity.User;
import com.tencent.imsdk.v2.V2TIMManager;

import app.im.client.ui.login.account.AccountAdapter;
import app.im.client.ui.login.account.AccountListActivity;

public final class LogoutClickListener implements View.OnClickListener {
    public final AccountAdapter adapter;
    public final boolean forceLogout;
    public final User user;

    public LogoutClickListener(AccountAdapter adapter, boolean forceLogout, User user) {
        this.adapter = adapter;
        this.forceLogout = forceLogout;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens when forceLogout is set, while the adapter is in edit mode, or before a
        // callback is attached.
        if (!forceLogout) {
            AccountAdapter adapter = this.adapter;
            CallbackDispatcher callback = adapter.callback;
            if (callback != null && !adapter.editMode) {
                // This cast assumes the callback targets the account list activity.
                AccountListActivity activity = (AccountListActivity) callback.target;
                NetHelper.showLoading(activity, StringUnscrambler._se_v1("").intern(), false);
                V2TIMManager.getInstance().logout(new MultiCallback(activity, activity, this.user, 7));
            }
        }
    }
}
