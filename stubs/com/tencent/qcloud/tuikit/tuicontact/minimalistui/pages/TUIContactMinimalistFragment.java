// Stand-in for the contact core's minimalist contacts tab (tuicontact, not served): the friend list; a tap
// opens the friend's profile (which reads the contact under the code's hidden key).
package com.tencent.qcloud.tuikit.tuicontact.minimalistui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qcloud.tuikit.timcommon.component.fragments.BaseFragment;
import com.tencent.qcloud.tuikit.tuicontact.TUIContactConstants;
import com.tencent.qcloud.tuikit.tuicontact.newui.pages.FriendProfileNewUIActivity;
import com.tencent.qcloud.tuikit.tuicontact.newui.widget.ContactListView;
import com.tencent.qcloud.tuikit.tuicontact.presenter.ContactPresenter;

public class TUIContactMinimalistFragment extends BaseFragment {
    private ContactPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ContactListView listView = new ContactListView(inflater.getContext());
        listView.setOnItemClickListener((position, contact) -> {
            Intent intent = new Intent(getContext(), FriendProfileNewUIActivity.class);
            intent.putExtra("", contact);
            startActivity(intent);
        });
        presenter = new ContactPresenter();
        presenter.setContactListView(listView);
        presenter.setFriendListListener();
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadDataSource(TUIContactConstants.DATA_TYPE_FRIEND);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.removeListener();
    }
}
