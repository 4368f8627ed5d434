/*
 * Screen listing saved accounts, with a normal mode and an edit mode switched by the editing flag.
 * onCreate finds the views, sends title-bar and add-button clicks to AccountActionListener,
 * attaches an AccountAdapter with an empty list and calls refreshUi. onResume hands a load task to
 * the ServiceHelper's executor every time the screen comes back. refreshUi pushes editing into the
 * adapter and swaps titles and buttons, and onBackPressed leaves edit mode before it lets the
 * screen close. loginWithUser moves the IM SDK to a chosen account: it tears the SDK down, starts
 * it again with that account's app id, then logs in.
 */
package app.im.client.ui.login.account;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringUnscrambler;

import app.callback.CallbackDispatcher;

import app.dns.TaskRunner;

import app.login.DispatchRunnable;

import app.util5.ServiceHelper;

import com.chen.database.entity.User;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuigroup.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import ui.login.AccountActionListener;
import ui.login.ConnectListener;

public class AccountListActivity extends BaseLightActivity {
    public static final int DEFAULT_VALUE;
    public TitleBarLayout titleBar;
    public RecyclerView recyclerView;
    public TextView addButton;
    public TextView actionText;
    public TextView doneButton;
    public AccountAdapter adapter;
    public ServiceHelper taskRunner;
    /**
     * Single source of the edit-mode state; refreshUi copies it into the adapter and derives every
     * visibility from it.
     */
    public boolean editing = false;

    static {
        DEFAULT_VALUE = 0;
    }

    public AccountListActivity() {
        new ArrayList<>();
    }

    // Re-initialises the IM SDK with the account's app id and logs in as that account
    public static void loginWithUser(AccountListActivity accountListActivity,
            Context context, User user) {
        // Tearing the SDK down first lets initSDK start it again with this account's imAppId
        // instead of the one it was running with.
        V2TIMManager.getInstance().unInitSDK();
        V2TIMSDKConfig sdkConfig = new V2TIMSDKConfig();
        sdkConfig.setLogLevel(4);
        boolean res = V2TIMManager.getInstance()
                .initSDK(context, user.imAppId, sdkConfig,
                        new ConnectListener(user, 0));
        // When init fails, the method logs, posts a TaskRunner to the UI thread and returns
        // without trying to log in on an uninitialised SDK.
        if (!res) {
            Log.e(StringUnscrambler._se_v1("").intern(),
                    StringUnscrambler._se_v1("").intern());
            accountListActivity.runOnUiThread(new TaskRunner(6));
            return;
        }
        String userId = user.imId;
        String userSig = user.imUserSig;
        // The helper is passed as the login callback, so the login result is handled with this
        // activity and this user at hand.
        ServiceHelper helper = new ServiceHelper(accountListActivity, user,
                24, false);
        V2TIMManager.getInstance().login(userId, userSig, helper);
    }

    @Override
    public final void onBackPressed() {
        // In edit mode, back only leaves edit mode; a second back closes the screen.
        if (this.editing) {
            this.editing = false;
            this.refreshUi();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.view_login_account_list_aty);
        this.titleBar = (TitleBarLayout) this.findViewById(R.id.title_bar);
        this.addButton = (TextView) this.findViewById(R.id.ivAdd);
        this.actionText = (TextView) this.findViewById(R.id.tvAction);
        this.doneButton = (TextView) this.findViewById(R.id.tvSubTitle);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.rvContent);
        this.titleBar.setTitle(StringUnscrambler._se_v1("").intern(),
                ITitleBarLayout.Position.MIDDLE);
        this.titleBar.setTitle(StringUnscrambler._se_v1("").intern(),
                ITitleBarLayout.Position.RIGHT);
        this.titleBar.hideRightIcon();
        this.titleBar.getLeftGroup().setOnClickListener(new AccountActionListener(this, 0));
        this.titleBar.getRightTitle().setOnClickListener(new AccountActionListener(this, 1));
        // The adapter starts with an empty list and editMode false, matching the editing value
        // that refreshUi applies below.
        AccountAdapter accountAdapter = new AccountAdapter();
        accountAdapter.users = new ArrayList<>();
        accountAdapter.editMode = false;
        accountAdapter.activity = this;
        this.adapter = accountAdapter;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.recyclerView.setAdapter(this.adapter);
        this.addButton.setOnClickListener(new AccountActionListener(this, 2));
        this.adapter.callback = new CallbackDispatcher(this, 18);
        // taskRunner must exist before onResume reads it; onResume always runs after onCreate, so
        // setting it here is enough.
        this.taskRunner = new ServiceHelper(this);
        this.editing = false;
        this.refreshUi();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ServiceHelper helper = this.taskRunner;
        // Runs on every resume, not only the first, so the list is reloaded after returning from
        // another screen; the work goes to the helper's secondary field, used as an
        // ExecutorService.
        androidx.core.view.inputmethod.MultiPurposeCallback loadCallback = new androidx.core.view.inputmethod.MultiPurposeCallback(this, 11);
        ((ExecutorService) helper.secondary).execute(new DispatchRunnable(helper, loadCallback, 0));
    }

    // Switches the title bar, the list and the bottom buttons between normal and edit mode
    public final void refreshUi() {
        // The adapter reads editMode while binding, so it is set before notifyDataSetChanged
        // rebinds every row.
        this.adapter.editMode = this.editing;
        this.adapter.notifyDataSetChanged();
        TitleBarLayout rightBar = this.titleBar;
        // In edit mode the right title and add button are GONE (8) and the done button is VISIBLE
        // (0); normal mode is the reverse.
        int rightVisibility = this.editing ? 8 : 0;
        rightBar.getRightTitle().setVisibility(rightVisibility);
        TitleBarLayout middleBar = this.titleBar;
        String title = this.editing ? StringUnscrambler._se_v1("").intern()
                : StringUnscrambler._se_v1("").intern();
        middleBar.setTitle(title, ITitleBarLayout.Position.MIDDLE);
        this.addButton.setVisibility(this.editing ? 8 : 0);
        this.actionText.setText(this.editing ? StringUnscrambler._se_v1("").intern()
                : StringUnscrambler._se_v1("").intern());
        this.doneButton.setVisibility(this.editing ? 0 : 8);
    }
}
