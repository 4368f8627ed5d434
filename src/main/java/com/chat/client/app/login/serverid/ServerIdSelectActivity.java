/*
 * Lists the stored server IDs for selection. A static start method launches the screen in a new
 * task and keeps the caller's callback in a static field, which onDestroy clears. onCreate reads
 * the current selection from SecureStorage, fills ServerIdSelectAdapter from
 * CryptoServerUtils.getServerIdList() and routes row selection to a CallbackDispatcher. onResume
 * reloads the list.
 */
package com.chat.client.app.login.serverid;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringUnscrambler;

import app.callback.CallbackDispatcher;
import app.click.ClickHandler;
import app.diagnostics.CryptoServerUtils;
import app.serverid.listener.ServerIdSelectCallback;
import app.serverid.listener.ServerIdSelectClickListener;

import com.chen.apilibrary.bean.ServerIdBean;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;

import sequences.SecureStorage;

import wallet.ui.handlers.ServerIdNavigationListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class ServerIdSelectActivity extends BaseLightActivity {

    public TitleBarLayout titleBar;
    public RecyclerView recyclerView;
    public ServerIdSelectAdapter adapter;
    public TextView addButton;
    public String selectedId;
    /**
     * Static, so start() can pass the callback to an instance it never references directly. It is
     * shared by all instances and reset to null in onDestroy.
     */
    public static ServerIdSelectCallback selectCallback;

    public static void start(BaseLightActivity activity, ServerIdSelectCallback callback) {
        Intent intent = new Intent(activity, ServerIdSelectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        selectCallback = callback;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new WeakReference<>(this);
        setContentView(R.layout.server_id_select_activity);

        titleBar = findViewById(2131362216);
        addButton = findViewById(R.id.add_button);
        recyclerView = findViewById(R.id.recycler_view);

        // Sets a middle title and a right-hand text label. The right icon is hidden so only the
        // label shows.
        titleBar.setTitle(StringUnscrambler._se_v1("").intern(), ITitleBarLayout.Position.MIDDLE);
        titleBar.setTitle(StringUnscrambler._se_v1("").intern(), ITitleBarLayout.Position.RIGHT);
        titleBar.hideRightIcon();

        titleBar.getLeftGroup().setOnClickListener(new ClickHandler(this, 17));

        titleBar.getRightGroup().setOnClickListener(new ServerIdSelectClickListener(this));

        // Current selection, read once from SecureStorage when the screen is created.
        selectedId = SecureStorage.getStoredValue();

        adapter = new ServerIdSelectAdapter();
        List<ServerIdBean> list = CryptoServerUtils.getServerIdList();
        // The adapter's list is replaced outright, then notifyDataSetChanged redraws every row.
        adapter.items = list;
        adapter.notifyDataSetChanged();


        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Row clicks reach the activity through this dispatcher, constructed with code 23.
        adapter.selectListener = new CallbackDispatcher(this, 23);

        addButton.setOnClickListener(new ServerIdNavigationListener(3));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Replaces the list with a fresh copy from CryptoServerUtils on every resume, once the
        // adapter exists.
        if (adapter != null) {
            List<ServerIdBean> idList = CryptoServerUtils.getServerIdList();
            adapter.items = idList;
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        selectCallback = null;
    }

}
