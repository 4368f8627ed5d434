/*
 * Click listener that holds its ConversationGroupSettingActivity$GroupItemListener but performs no
 * action when clicked.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page;

import android.view.View;

public class ConversationGroupSettingActivity$GroupItemListener$CancelListener implements View.OnClickListener {

    public final ConversationGroupSettingActivity$GroupItemListener groupItemListener;

    public ConversationGroupSettingActivity$GroupItemListener$CancelListener(ConversationGroupSettingActivity$GroupItemListener groupItemListener) {
        this.groupItemListener = groupItemListener;
    }

    @Override
    public void onClick(View v) {
    }
}
