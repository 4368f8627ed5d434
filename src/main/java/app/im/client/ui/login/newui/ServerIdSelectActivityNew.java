/*
 * Lists saved server IDs, with the stored selection marked, and offers an add button and a
 * right-side title action. onCreate reads the selected ID from SecureStorage and the list from
 * CryptoServerUtils into ServerIdSelectAdapterNew. It gives the adapter a CallbackDispatcher with
 * code 22 to receive item choices. onResume reloads the list so entries changed on another screen
 * appear on return, while the selected ID is read only once, in onCreate.
 */
package app.im.client.ui.login.newui;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import app.click.ClickDispatcher;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringUnscrambler;

import app.callback.CallbackDispatcher;

import com.chen.apilibrary.bean.ServerIdBean;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseMinimalistLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;

import sequences.SecureStorage;

import app.diagnostics.CryptoServerUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import app.login.ui.ServerIdSelectToggleListener;
import app.login.ui.ServerIdReturnCallback;

import wallet.ui.handlers.ServerIdNavigationListener;

/**
 *
 * 服务器Id列表页面
 */
public class ServerIdSelectActivityNew extends BaseMinimalistLightActivity {

    public TitleBarLayout titleBar;
    public RecyclerView serverList;
    public ServerIdSelectAdapterNew adapter;
    public String selectedServerId;
    public View addView;

    /**
     * Static, so it outlives any single activity; onDestroy sets it to null.
     */
    public static ServerIdReturnCallback currentInstance;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new WeakReference<>(this);
        setContentView(R.layout.server_id_select_activity_new);

        titleBar = findViewById(2131363435);
        addView = findViewById(R.id.add_button);
        serverList = findViewById(R.id.recycler_view);
        titleBar.setTitle(StringUnscrambler._se_v1("").intern(), ITitleBarLayout.Position.MIDDLE);
        // The right position shows text, and the right icon is hidden so only that text remains;
        // taps on the right group go to ServerIdSelectToggleListener.
        titleBar.setTitle(StringUnscrambler._se_v1("").intern(), ITitleBarLayout.Position.RIGHT);
        titleBar.hideRightIcon();
        titleBar.setOnLeftClickListener(new ClickDispatcher(this, 21));

        titleBar.getRightGroup().setOnClickListener(new ServerIdSelectToggleListener(this));

        selectedServerId = SecureStorage.getStoredValue();
        adapter = new ServerIdSelectAdapterNew();
        // Set before the list is assigned, so the first bind already shows the check mark on the
        // stored entry.
        adapter.selectedId = selectedServerId;
        List<ServerIdBean> ids = CryptoServerUtils.getServerIdList();
        adapter.servers = ids;
        adapter.notifyDataSetChanged();
        serverList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        serverList.setAdapter(adapter);
        adapter.listener = new CallbackDispatcher(this,22);
        addView.setOnClickListener(new ServerIdNavigationListener(2));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The whole list is reassigned rather than merged, so removed entries also disappear.
        if (adapter!=null){
            List<ServerIdBean> ids = CryptoServerUtils.getServerIdList();
            adapter.servers = ids;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        currentInstance = null;
    }
}
