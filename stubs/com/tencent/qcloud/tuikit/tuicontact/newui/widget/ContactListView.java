// Stand-in for the contact core's new-UI ContactListView (tuicontact, not served): the list of contacts
// a ContactPresenter loads; a tap hands the item to the page.
package com.tencent.qcloud.tuikit.tuicontact.newui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.interfaces.IContactListView;

import java.util.List;

public class ContactListView extends RecyclerView implements IContactListView {
    public interface OnItemClickListener {
        void onItemClick(int position, ContactItemBean contact);
    }

    public interface OnFriendApplicationChangedListener {
        void onFriendApplicationChanged();
    }

    private final ContactItemAdapter adapter = new ContactItemAdapter(false);
    private OnFriendApplicationChangedListener applicationChangedListener;

    public ContactListView(Context context) {
        super(context);
        init();
    }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener::onItemClick);
    }

    public void setOnFriendApplicationChangedListener(OnFriendApplicationChangedListener listener) {
        this.applicationChangedListener = listener;
    }

    @Override
    public void onDataSourceChanged(List<ContactItemBean> dataSource) {
        adapter.setDataSource(dataSource);
    }

    @Override
    public void onFriendApplicationChanged() {
        if (applicationChangedListener != null) {
            applicationChangedListener.onFriendApplicationChanged();
        }
    }
}
