/*
 * Shows the user's login devices in a RecyclerView. onCreate styles the bars, sets a
 * ClickDispatcher with index 19 on the back button, and builds a NewDeviceAdapter around an empty
 * list before attaching it. It then requests the device records from HttpClient with a
 * ResultCallback bound to this activity with index 23. Until that callback fills the adapter's
 * list, the list shows no rows.
 */
package app.im.client.ui.login.newui;

import app.click.ClickDispatcher;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback3.ResultCallback;

import com.chen.apilibrary.http.HttpClient;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.qcloud.tuikit.timcommon.component.ProfileCommonRowView;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.util.ArrayList;

/**
 * 设备管理：以列表展示登录设备记录，数据通过网络加载。
 */
public class NewDeviceManagementActivity extends BaseLightActivity {

    public static final int DEFAULT_STATE = 0;

    public NewDeviceAdapter adapter;
    public ProfileCommonRowView profileRow;
    public TextView emptyText;
    public RecyclerView deviceList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_device_management_activity);

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarView(findViewById(R.id.status_bar_view));
        immersionBar.navigationBarColor(com.tencent.qcloud.tuikit.tuigroup.R.color.auth_bg_0);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.init();

        TitleBarLayout titleBar = findViewById(2131363435);
        titleBar.setOnLeftClickListener(new ClickDispatcher(this, 19));

        profileRow = findViewById(R.id.profile_row);
        emptyText = findViewById(R.id.empty_text);
        deviceList = findViewById(R.id.device_list);

        // Both adapter fields are set before setAdapter, so getItemCount never sees a null list.
        NewDeviceAdapter deviceAdapter = new NewDeviceAdapter();
        deviceAdapter.devices = new ArrayList<>();
        deviceAdapter.activity = this;
        adapter = deviceAdapter;
        deviceList.setLayoutManager(new LinearLayoutManager(this));
        deviceList.setAdapter(adapter);

        // 网络加载登录设备记录
        HttpClient.getLoginDeviceRecords(new ResultCallback(this, 23), 0);
    }
}
