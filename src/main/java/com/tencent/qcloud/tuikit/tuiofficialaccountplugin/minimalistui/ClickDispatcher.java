/*
 * A single click listener that sends each click to one of several handlers, chosen by the integer
 * kind fixed at construction. Owner and payload are cast to the types that branch expects. Kinds 0
 * and 1 forward to static handleClick methods. Kinds 2 and 4 submit a UserWriteTask to the owning
 * activity's task runner. Kind 3 shows a loading indicator and logs out of the IM SDK. Kind 5
 * records the chosen report reason, and any other kind opens the transaction order detail screen.
 * If the kind and the object types do not match, a ClassCastException is thrown only when the view
 * is clicked.
 */
package com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui;

import android.content.Intent;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import app.callback.CallbackDispatcher;
import app.chat.ActionCallback;
import app.login.UserWriteTask;
import app.net3.NetHelper;
import report.ReportReasonAdapter;
import app.arraypool.MultiCallback;
import app.util5.ServiceHelper;

import com.chen.database.entity.User;
import com.pelrira.wallet.adapter.MyTransactionOrderAdapter;
import com.pelrira.wallet.model.TransactionOrderBean;
import com.pelrira.wallet.page.transaction.TransactionOrderDetailActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui.adapter.OfficialAccountListAdapter;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui.adapter.OfficialAccountSectionItem;

import java.util.concurrent.ExecutorService;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.bean.ReportReasonBean;
import app.im.client.ui.login.account.AccountListActivity;
import app.im.client.ui.login.newui.NewAccountAdapter;
import app.im.client.ui.login.newui.NewAccountListActivity;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 to 5 each have their own case, and every other value,
     * negatives included, falls through to the transaction order branch.
     */
    public final int kind;
    /**
     * The object whose state or handler the click acts on, cast without any check to the type the
     * chosen branch requires.
     */
    public final Object owner;
    /**
     * The item bound to the clicked view, for example a message string, a User, a report reason or
     * an order, cast without any check like owner.
     */
    public final Object payload;

    public ClickDispatcher(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                OfficialAccountMessageHolder.handleClick((OfficialAccountMessageHolder) owner, (String) payload, view);
                return;
            case 1:
                OfficialAccountListAdapter.AccountItemViewHolder.handleClick((OfficialAccountListAdapter) owner, (OfficialAccountSectionItem.AccountItem) payload, view);
                return;
            case 2: {
                AccountListActivity accountListActivity = (AccountListActivity) owner;
                User user = (User) payload;

                // The helper's secondary field is cast to ExecutorService, and the write task is
                // submitted to that executor rather than run inline in onClick.
                ServiceHelper taskRunner = accountListActivity.taskRunner;
                // Apart from the activity type, the 24 here and the 25 in kind 4 are the only
                // differences between the two user-write branches.
                ActionCallback actionCallback = new ActionCallback(accountListActivity, 24);
                ((ExecutorService) taskRunner.secondary).execute(new UserWriteTask(taskRunner, user, actionCallback, 2));
                return;
            }
            case 3: {
                NewAccountAdapter newAccountAdapter = (NewAccountAdapter) owner;
                User user = (User) payload;
                CallbackDispatcher callbackDispatcher = newAccountAdapter.callback;
                // With no callback set on the adapter, the click does nothing, because the list
                // activity can only be reached through the callback's target.
                if (callbackDispatcher != null) {
                    NewAccountListActivity listActivity = (NewAccountListActivity) callbackDispatcher.target;
                    NetHelper.showLoading(listActivity, StringUnscrambler._se_v1("").intern(), false);
                    // The logout result goes to a MultiCallback built from the list activity,
                    // passed twice, the clicked user and 8.
                    V2TIMManager.getInstance().logout(new MultiCallback(listActivity, listActivity, user, 8));
                }
                return;
            }
            case 4: {
                NewAccountListActivity accountListActivity = (NewAccountListActivity) owner;
                User user = (User) payload;

                ServiceHelper taskRunner = accountListActivity.taskRunner;
                ActionCallback actionCallback = new ActionCallback(accountListActivity, 25);
                ((ExecutorService) taskRunner.secondary).execute(new UserWriteTask(taskRunner, user, actionCallback, 2));
                return;
            }
            case 5: {
                ReportReasonAdapter reasonAdapter = (ReportReasonAdapter) owner;
                ReportReasonBean reasonBean = (ReportReasonBean) payload;
                // The selection is stored on the adapter's activity, not on the adapter.
                // notifyDataSetChanged then rebinds every visible row so each can reflect the new
                // choice.
                reasonAdapter.activity.selectedReason = reasonBean;
                reasonAdapter.notifyDataSetChanged();
                return;
            }
            default: {
                MyTransactionOrderAdapter transactionOrderAdapter = (MyTransactionOrderAdapter) owner;
                TransactionOrderBean orderBean = (TransactionOrderBean) payload;
                transactionOrderAdapter.getClass();
                // The intent is built from and started with the adapter's context, and the order's
                // id is carried as an extra for the detail screen.
                Intent intent = new Intent(transactionOrderAdapter.getContext(), TransactionOrderDetailActivity.class);
                intent.putExtra(StringUnscrambler._se_v1("").intern(), orderBean.getId());
                transactionOrderAdapter.getContext().startActivity(intent);
                return;
            }
        }
    }
}
