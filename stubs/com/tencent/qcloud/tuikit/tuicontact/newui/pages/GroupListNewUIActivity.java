// Stand-in for the contact core's GroupListNewUIActivity (tuicontact, not served): the groups the user has
// joined; a tap opens the group's chat.
package com.tencent.qcloud.tuikit.tuicontact.newui.pages;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseNewUILightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.tencent.qcloud.tuikit.tuicontact.TUIContactConstants;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.interfaces.IContactListView;
import com.tencent.qcloud.tuikit.tuicontact.newui.util.NewUIContactStartChatUtils;
import com.tencent.qcloud.tuikit.tuicontact.newui.widget.ContactItemAdapter;
import com.tencent.qcloud.tuikit.tuicontact.presenter.ContactPresenter;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

import java.util.List;

public class GroupListNewUIActivity extends BaseNewUILightActivity implements IContactListView {
    private ContactItemAdapter adapter;
    private TextView emptyText;
    private ContactPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuicontact_list_activity);
        TitleBarLayout titleBar = findViewById(R.id.tuicontact_list_title);
        titleBar.setTitle(getString(R.string.contact_group_list), ITitleBarLayout.Position.MIDDLE);
        titleBar.setOnLeftClickListener(v -> finish());
        titleBar.getRightGroup().setVisibility(View.GONE);
        emptyText = findViewById(R.id.tuicontact_list_empty);
        RecyclerView list = findViewById(R.id.tuicontact_list_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContactItemAdapter(false);
        adapter.setOnItemClickListener((position, bean) -> NewUIContactStartChatUtils.startChatActivity(bean.getId(),
                ChatInfo.TYPE_GROUP, bean.getNickName(), null));
        list.setAdapter(adapter);
        presenter = new ContactPresenter();
        presenter.setContactListView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadDataSource(TUIContactConstants.DATA_TYPE_GROUP);
    }

    @Override
    public void onDataSourceChanged(List<ContactItemBean> dataSource) {
        adapter.setDataSource(dataSource);
        emptyText.setVisibility(dataSource.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFriendApplicationChanged() {
    }
}
