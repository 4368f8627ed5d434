// Stand-in for the conversation-group plugin's ConversationGroupBottomSheetDialog (not served): the bottom
// sheet that holds the group picker.
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.widget;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ConversationGroupBottomSheetDialog extends BottomSheetDialog {
    public ConversationGroupBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }
}
