// Stand-in for the chat core's INoticeLayout (tuichat, not served): the notice bar above the messages.
package com.tencent.qcloud.tuikit.tuichat.classicui.component.noticelayout;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public interface INoticeLayout {
    TextView getContent();

    TextView getContentExtra();

    RelativeLayout getParentLayout();

    void setOnNoticeClickListener(View.OnClickListener listener);

    void alwaysShow(boolean show);
}
