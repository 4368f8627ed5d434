/*
 * Newer account-list screen with a normal mode and an edit mode driven by editing. onCreate styles
 * the system bars, sends title-bar and add-row clicks to AccountListClickListener and attaches a
 * NewAccountAdapter with an empty list. It then calls refreshUi and only after that creates
 * taskRunner, which onResume uses to submit a load task on every resume. refreshUi copies editing
 * into the adapter and swaps the title texts and the done button, and back leaves edit mode before
 * closing. loginWithUser tears the IM SDK down, starts it again with the account's app id, and
 * logs in with the account's id and signature.
 */
package app.im.client.ui.login.newui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringUnscrambler;

import app.callback.CallbackDispatcher;

import app.login.DispatchRunnable;

import app.util5.ServiceHelper;

import com.chen.database.entity.User;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuichat.R;

import executors.DelayedExecutor;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import app.login.ui.AccountListClickListener;

import ui.login.ConnectListener;

public class NewAccountListActivity extends BaseLightActivity {
    public static final int DEFAULT_VALUE;
    public TitleBarLayout titleBar;
    public RecyclerView recyclerView;
    public LinearLayout addContainer;
    public TextView actionText;
    public TextView doneButton;
    public NewAccountAdapter adapter;
    public ServiceHelper taskRunner;
    public boolean editing = false;

    static {
        DEFAULT_VALUE = 0;
    }

    // Re-initialises the IM SDK with the account's app id and logs in as that account
    public static void loginWithUser(NewAccountListActivity newAccountListActivity,
            Context context, User user) {
        // Tearing the SDK down first lets initSDK start it again with this account's imAppId.
        V2TIMManager.getInstance().unInitSDK();
        V2TIMSDKConfig sdkConfig = new V2TIMSDKConfig();
        sdkConfig.setLogLevel(4);
        boolean initSDK = V2TIMManager.getInstance()
                .initSDK(context, user.imAppId, sdkConfig,
                        new ConnectListener(user, 1));
        // When init fails, the method logs, posts a DelayedExecutor to the UI thread and returns
        // before any login call.
        if (!initSDK) {
            Log.e(StringUnscrambler._se_v1("").intern(),
                    StringUnscrambler._se_v1("").intern());
            newAccountListActivity.runOnUiThread(new DelayedExecutor(1));
            return;
        }
        String userId = user.imId;
        String userSig = user.imUserSig;
        // The helper becomes the login callback, carrying this activity and the user to the code
        // that handles the result.
        ServiceHelper helper = new ServiceHelper(newAccountListActivity,
                user, 26, false);
        V2TIMManager.getInstance().login(userId, userSig, helper);
    }

    @Override
    public final void onBackPressed() {
        // In edit mode, back only switches back to normal mode; the next back closes the screen.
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
        this.setContentView(R.layout.view_new_account_list_aty);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarView(this.findViewById(R.id.status_bar_view));
        immersionBar.navigationBarColor(com.tencent.qcloud.tuikit.tuigroup.R.color.auth_bg_0);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.init();
        this.titleBar = (TitleBarLayout) this.findViewById(R.id.account_title_bar);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.rvContent);
        this.addContainer = (LinearLayout) this.findViewById(R.id.llAdd);
        this.actionText = (TextView) this.findViewById(R.id.tvActionText);
        this.doneButton = (TextView) this.findViewById(R.id.tvSubTitle);
        this.titleBar.setTitle(StringUnscrambler._se_v1("").intern(),
                ITitleBarLayout.Position.MIDDLE);
        this.titleBar.getRightTitle()
                .setText(StringUnscrambler._se_v1("").intern());
        // The right title is made visible once here and stays visible: in this screen refreshUi
        // changes only its text, not its visibility.
        this.titleBar.getRightTitle().setVisibility(View.VISIBLE);
        this.titleBar.hideRightIcon();
        this.titleBar.setOnLeftClickListener(new AccountListClickListener(this, 0));
        this.titleBar.getRightTitle()
                .setOnClickListener(new AccountListClickListener(this, 1));
        NewAccountAdapter newAccountAdapter = new NewAccountAdapter();
        newAccountAdapter.users = new ArrayList<>();
        newAccountAdapter.editMode = false;
        newAccountAdapter.activity = this;
        this.adapter = newAccountAdapter;
        // The default LinearLayoutManager lays rows out vertically, as the explicit settings do in
        // AccountListActivity.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.callback = new CallbackDispatcher(this,
                19);
        this.addContainer.setOnClickListener(new AccountListClickListener(this, 2));
        // refreshUi uses only the adapter and views, so calling it before taskRunner is set works;
        // onResume, which needs taskRunner, runs after onCreate returns.
        this.refreshUi();
        this.taskRunner = new ServiceHelper(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ServiceHelper helper = this.taskRunner;
        // Submitted on every resume, so returning to this screen reloads the accounts through the
        // helper's secondary executor.
        androidx.core.view.inputmethod.MultiPurposeCallback loadCallback = new androidx.core.view.inputmethod.MultiPurposeCallback(this, 12);
        ((ExecutorService) helper.secondary).execute(new DispatchRunnable(helper, loadCallback, 0));
    }

    // Switches the title bar, the list and the bottom texts between normal and edit mode
    public final void refreshUi() {
        // Set before notifyDataSetChanged because each rebind reads editMode to show the check
        // icons and hide dividers.
        this.adapter.editMode = this.editing;
        this.adapter.notifyDataSetChanged();
        this.titleBar.getRightTitle()
                .setText(this.editing ? StringUnscrambler._se_v1("").intern()
                        : StringUnscrambler._se_v1("").intern());
        this.titleBar.setTitle(this.editing
                ? StringUnscrambler._se_v1("").intern()
                : StringUnscrambler._se_v1("").intern(), ITitleBarLayout.Position.MIDDLE);
        this.actionText.setText(this.editing ? StringUnscrambler._se_v1("").intern()
                : StringUnscrambler._se_v1("").intern());
        // Only the done button's visibility changes here; unlike AccountListActivity, the add row
        // stays visible in both modes.
        this.doneButton.setVisibility(this.editing ? View.VISIBLE : View.GONE);
    }
}
