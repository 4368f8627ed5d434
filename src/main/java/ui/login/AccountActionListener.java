/*
 * One click listener shared by several controls on the account list screen, which picks its
 * behaviour from the action code given at construction.
 */
package ui.login;

import android.content.Intent;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import java.util.regex.Pattern;

import app.im.client.ui.login.account.AccountListActivity;
import app.im.client.ui.login.newui.NewLoginActivity;

public final class AccountActionListener implements View.OnClickListener {
    public final int action;
    public final AccountListActivity activity;

    public AccountActionListener(AccountListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        AccountListActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                // Action 1 switches the screen into edit mode and redraws it once; clicking again
                // while already editing does nothing.
                if (!activity.editing) {
                    activity.editing = true;
                    activity.refreshUi();
                    return;
                } else {
                    return;
                }
        }
        // Any other action code opens the login screen, and the flags reuse an existing instance
        // on the back stack rather than stacking a new one.
        Intent intent = new Intent(activity, NewLoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        intent.addFlags(603979776);
        intent.putExtra(StringUnscrambler._se_v1("").intern(), true);
        intent.putExtra(StringUnscrambler._se_v1("")
                .intern(), false);
        activity.startActivity(intent);
    }
}
