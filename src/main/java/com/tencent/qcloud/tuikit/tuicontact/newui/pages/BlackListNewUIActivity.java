/*
 * Shows the blocked-contacts list and lets each entry be opened or removed. init builds the title
 * bar, the RecyclerView with BlackListNewUIAdapter, and a ContactPresenter registered as this
 * IContactListView. onResume calls loadDataSource, and the presenter delivers the list to
 * onDataSourceChanged, which hands it to the adapter. Tapping a row opens
 * FriendProfileNewUIActivity with the item, and tapping remove asks the presenter to delete that
 * ID from the blacklist.
 */
package com.tencent.qcloud.tuikit.tuicontact.newui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseNewUILightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.interfaces.IContactListView;
import com.tencent.qcloud.tuikit.tuicontact.newui.widget.BlackListNewUIAdapter;
import com.tencent.qcloud.tuikit.tuicontact.presenter.ContactPresenter;

import java.util.Arrays;
import java.util.List;

public class BlackListNewUIActivity extends BaseNewUILightActivity implements IContactListView {
    private RecyclerView mRecyclerView;
    private BlackListNewUIAdapter mAdapter;
    private ContactPresenter presenter;
    private TitleBarLayout mTitleBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_blacklist_activity_new);
        init();
    }

    private void init() {
        mTitleBar = findViewById(R.id.black_list_titlebar);
        mTitleBar.setTitle(getResources().getString(R.string.blacklist), ITitleBarLayout.Position.MIDDLE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.getRightGroup().setVisibility(View.GONE);

        mRecyclerView = findViewById(R.id.black_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new BlackListNewUIAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Adapter listeners are attached before the presenter is assigned; the remove handler
        // checks the presenter for null because of that order.
        mAdapter.setOnItemClickListener(new BlackListNewUIAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactItemBean contactItemBean) {
                Intent intent = new Intent(BlackListNewUIActivity.this, FriendProfileNewUIActivity.class);
                intent.putExtra(StringUnscrambler._se_v1("").intern(), contactItemBean);
                startActivity(intent);
            }
        });
        mAdapter.setOnRemoveClickListener(new BlackListNewUIAdapter.OnRemoveClickListener() {
            @Override
            public void onRemoveClick(int position, ContactItemBean contactItemBean) {
                if (presenter != null) {
                    // Removes a single ID, wrapped in a one-element list.
                    presenter.deleteFromBlackList(Arrays.asList(contactItemBean.getId()));
                }
            }
        });
        presenter = new ContactPresenter();
        presenter.setContactListView(this);
        presenter.setBlackListListener();
    }

    /**
     * Results do not come back from this call; they reach the adapter through onDataSourceChanged.
     */
    public void loadDataSource() {
        presenter.loadDataSource(2);
    }

    @Override
    public void onDataSourceChanged(List<ContactItemBean> dataSource) {
        // Replaces the adapter's whole list with what the presenter delivers.
        mAdapter.setDataSource(dataSource);
    }

    @Override
    public void onFriendApplicationChanged() {

    }

    @Override
    public void onResume() {
        super.onResume();
        loadDataSource();
    }
}
