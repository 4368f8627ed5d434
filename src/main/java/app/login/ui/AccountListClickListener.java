/*
 * Handles the buttons of the account list screen, and action decides which one was pressed: 0 goes
 * back, 1 toggles edit mode and redraws, and every other value opens the login screen. The edit
 * toggle first writes activity.editing and then calls refreshUi, so the list reads the new value
 * when it redraws.
 */
package app.login.ui;

import android.content.Intent;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import java.util.regex.Pattern;

import app.im.client.ui.login.newui.NewAccountListActivity;
import app.im.client.ui.login.newui.NewLoginActivity;

public final class AccountListClickListener implements View.OnClickListener {
    public final int action;
    public final NewAccountListActivity activity;

    public AccountListClickListener(final NewAccountListActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
            {
                this.activity.onBackPressed();
                break;
            }
            case 1:
            {
                final boolean oldValue = this.activity.editing;
                final boolean newValue = !oldValue;
                this.activity.editing = newValue;
                // Must follow the assignment above; refreshing first would draw the old mode.
                this.activity.refreshUi();
                break;
            }
            default:
            {

                final Intent intent;
                final String firstExtraKey;
                final String secondExtraKey;
                {
                    // 0x24000000 combines FLAG_ACTIVITY_SINGLE_TOP and FLAG_ACTIVITY_CLEAR_TOP, so
                    // an existing NewLoginActivity in the task is reused and the activities above
                    // it are closed.
                    int flags = 0x24000000;
                    final Class<?> classData = NewLoginActivity.class;
                    intent = new Intent(activity, classData);
                    intent.addFlags(flags);
                    firstExtraKey = StringUnscrambler._se_v1("").intern();
                    // Both boolean extras are set to true, under keys from StringUnscrambler.
                    intent.putExtra(firstExtraKey, true);
                    secondExtraKey = StringUnscrambler._se_v1("").intern();
                    intent.putExtra(secondExtraKey, true);
                    this.activity.startActivity(intent);
                }

            }
        }
    }
}
