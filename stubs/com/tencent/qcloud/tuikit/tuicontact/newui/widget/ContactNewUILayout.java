// Stand-in for the contact core's new-UI ContactNewUILayout (tuicontact, not served): the contacts tab —
// the top entries (new friends with their unread count, groups, channels, blacklist, official service) and
// the friend list.
package com.tencent.qcloud.tuikit.tuicontact.newui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.tencent.qcloud.tuikit.tuicontact.TUIContactConstants;
import com.tencent.qcloud.tuikit.tuicontact.presenter.ContactPresenter;

public class ContactNewUILayout extends LinearLayout {
    public interface OnTopItemClickListener {
        void onNewFriendClick();

        void onGroupClick();

        void onChannelClick();

        void onBlackListClick();

        void onOfficialServiceClick();
    }

    private ContactListView contactListView;
    private TextView newFriendUnread;
    private ContactPresenter presenter;
    private OnTopItemClickListener onTopItemClickListener;

    public ContactNewUILayout(Context context) {
        super(context);
        init();
    }

    public ContactNewUILayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.tuicontact_contact_layout, this);
        contactListView = findViewById(R.id.tuicontact_list);
        newFriendUnread = findViewById(R.id.tuicontact_new_friend_unread);
        findViewById(R.id.tuicontact_new_friend).setOnClickListener(v -> {
            if (onTopItemClickListener != null) {
                onTopItemClickListener.onNewFriendClick();
            }
        });
        findViewById(R.id.tuicontact_groups).setOnClickListener(v -> {
            if (onTopItemClickListener != null) {
                onTopItemClickListener.onGroupClick();
            }
        });
        findViewById(R.id.tuicontact_channels).setOnClickListener(v -> {
            if (onTopItemClickListener != null) {
                onTopItemClickListener.onChannelClick();
            }
        });
        findViewById(R.id.tuicontact_blacklist).setOnClickListener(v -> {
            if (onTopItemClickListener != null) {
                onTopItemClickListener.onBlackListClick();
            }
        });
        findViewById(R.id.tuicontact_official_service).setOnClickListener(v -> {
            if (onTopItemClickListener != null) {
                onTopItemClickListener.onOfficialServiceClick();
            }
        });
        contactListView.setOnFriendApplicationChangedListener(this::refreshUnread);
    }

    public void setPresenter(ContactPresenter presenter) {
        this.presenter = presenter;
        presenter.setContactListView(contactListView);
    }

    public void initDefault() {
        if (presenter != null) {
            presenter.loadDataSource(TUIContactConstants.DATA_TYPE_FRIEND);
            refreshUnread();
        }
    }

    private void refreshUnread() {
        if (presenter == null) {
            return;
        }
        presenter.getFriendApplicationUnreadCount(new IUIKitCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                newFriendUnread.setText(String.valueOf(count));
                newFriendUnread.setVisibility(count != null && count > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public ContactListView getContactListView() {
        return contactListView;
    }

    public void setOnTopItemClickListener(OnTopItemClickListener listener) {
        this.onTopItemClickListener = listener;
    }
}
