// Stand-in for the contact core's NewFriendNewUIActivity (tuicontact, not served): lists the friend requests
// the IM engine holds for the user and marks them read.
package com.tencent.qcloud.tuikit.tuicontact.newui.pages;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseNewUILightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.tencent.qcloud.tuikit.tuicontact.bean.FriendApplicationBean;
import com.tencent.qcloud.tuikit.tuicontact.newui.widget.NewFriendNewUIAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewFriendNewUIActivity extends BaseNewUILightActivity {
    private NewFriendNewUIAdapter adapter;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuicontact_list_activity);
        TitleBarLayout titleBar = findViewById(R.id.tuicontact_list_title);
        titleBar.setTitle(getString(R.string.contact_new_friend), ITitleBarLayout.Position.MIDDLE);
        titleBar.setOnLeftClickListener(v -> a(this, v));
        titleBar.getRightGroup().setVisibility(View.GONE);
        emptyText = findViewById(R.id.tuicontact_list_empty);
        RecyclerView list = findViewById(R.id.tuicontact_list_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewFriendNewUIAdapter();
        list.setAdapter(adapter);
    }

    /** The title bar's back button. */
    public static void a(NewFriendNewUIActivity activity, View view) {
        activity.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onSuccess(V2TIMFriendApplicationResult result) {
                List<FriendApplicationBean> beans = new ArrayList<>();
                for (V2TIMFriendApplication application : result.getFriendApplicationList()) {
                    if (application.getType() != V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_SEND_OUT) {
                        beans.add(new FriendApplicationBean().convertFromTimFriendApplication(application));
                    }
                }
                adapter.setDataSource(beans);
                emptyText.setVisibility(beans.isEmpty() ? View.VISIBLE : View.GONE);
                V2TIMManager.getFriendshipManager().setFriendApplicationRead(new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                emptyText.setVisibility(View.VISIBLE);
            }
        });
    }
}
