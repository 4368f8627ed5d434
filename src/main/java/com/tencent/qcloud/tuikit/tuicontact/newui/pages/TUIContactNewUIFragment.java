/*
 * Hosts the contact screen: inflates the contact layout, gives it a new ContactPresenter and
 * routes taps on list entries and top shortcuts to other screens. The presenter is created and its
 * friend-list listener registered before the layout receives it and runs initDefault. Every
 * onResume then tells the contact list view about friend-application changes, once the layout
 * exists.
 */
package com.tencent.qcloud.tuikit.tuicontact.newui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.qcloud.tuicore.ServiceInitializer;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.timcommon.component.fragments.BaseFragment;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.newui.widget.ContactNewUILayout;
import com.tencent.qcloud.tuikit.tuicontact.presenter.ContactPresenter;
import com.tencent.qcloud.tuikit.tuicontact.util.TUIContactLog;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui.OfficialAccountListActivity;

public class TUIContactNewUIFragment extends BaseFragment {
    private static final String TAG = "";
    private ContactNewUILayout mContactLayout;
    private ContactPresenter presenter;

    /**
     * Starts the activity from the application context rather than an activity, which is why
     * FLAG_ACTIVITY_NEW_TASK is added. The clicked contact travels as an intent extra under a key
     * from StringUnscrambler.
     */
    private static void openFriendProfile(int position, ContactItemBean contact) {
        Intent intent = new Intent(ServiceInitializer.getAppContext(), FriendProfileNewUIActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringUnscrambler.unscramble("").intern(), contact);
        ServiceInitializer.getAppContext().startActivity(intent);
    }

    /**
     * Opens the service chat through TUICore by a string name instead of a class reference. The
     * bundle carries the int 1, one unscrambled string value and the localized official_service
     * label.
     */
    private void startServiceChat() {
        Bundle bundle = new Bundle();
        bundle.putInt(StringUnscrambler.unscramble("").intern(), 1);
        bundle.putString(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
        String serviceName = getString(R.string.official_service);
        bundle.putString(StringUnscrambler.unscramble("").intern(), serviceName);
        TUICore.startActivity(StringUnscrambler.unscramble("").intern(), bundle);
    }

    /**
     * Must run after inflation, since it looks up contact_layout in the given view. Creating the
     * presenter here ties a new presenter to each new view.
     */
    private void initViews(View contactView) {
        mContactLayout = contactView.findViewById(R.id.contact_layout);
        presenter = new ContactPresenter();
        presenter.setFriendListListener();
        mContactLayout.setPresenter(presenter);
        mContactLayout.initDefault();
        // Item taps go to openFriendProfile, which also receives the position.
        mContactLayout.getContactListView().setOnItemClickListener((position, contact) -> openFriendProfile(position, contact));
        mContactLayout.setOnTopItemClickListener(new ContactNewUILayout.OnTopItemClickListener() {

            @Override
            public void onNewFriendClick() {
                Intent intent = new Intent(ServiceInitializer.getAppContext(), NewFriendNewUIActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ServiceInitializer.getAppContext().startActivity(intent);
            }

            @Override
            public void onGroupClick() {
                Intent intent = new Intent(ServiceInitializer.getAppContext(), GroupListNewUIActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ServiceInitializer.getAppContext().startActivity(intent);

            }

            @Override
            public void onChannelClick() {
                // Unlike the sibling handlers, this one uses the fragment's own context, but it
                // still adds FLAG_ACTIVITY_NEW_TASK.
                Intent intent = new Intent(getContext(), OfficialAccountListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }

            @Override
            public void onBlackListClick() {
                Intent intent = new Intent(ServiceInitializer.getAppContext(), BlackListNewUIActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ServiceInitializer.getAppContext().startActivity(intent);
            }

            @Override
            public void onOfficialServiceClick() {
                startServiceChat();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container up to the fragment framework.
        View view = inflater.inflate(R.layout.contact_fragment_new, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        TUIContactLog.i(TAG, StringUnscrambler.unscramble("").intern());
        // The null checks skip the refresh when the layout or its list view was never found.
        if (mContactLayout != null && mContactLayout.getContactListView() != null) {
            mContactLayout.getContactListView().onFriendApplicationChanged();
        }
    }
}
