// Stand-in for the contact core's BlackListNewUIAdapter (tuicontact, not served): blacklist rows with a
// remove button.
package com.tencent.qcloud.tuikit.tuicontact.newui.widget;

import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;

public class BlackListNewUIAdapter extends ContactItemAdapter {
    public interface OnItemClickListener {
        void onItemClick(int position, ContactItemBean contactItemBean);
    }

    public interface OnRemoveClickListener {
        void onRemoveClick(int position, ContactItemBean contactItemBean);
    }

    public BlackListNewUIAdapter() {
        super(true);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener::onItemClick);
    }

    public void setOnRemoveClickListener(OnRemoveClickListener listener) {
        super.setOnRemoveClickListener(listener::onRemoveClick);
    }
}
