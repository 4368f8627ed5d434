/*
 * Opens a group conversation: initChat checks that the passed ChatInfo is a group chat, then
 * builds a TUIGroupChatFragment carrying the GroupInfo as a serialized argument, pairs it with a
 * new GroupChatPresenter and swaps it into the activity's empty_view container.
 */
package com.tencent.qcloud.tuikit.tuichat.newui.page;

import android.os.Bundle;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

public class TUIGroupChatNewActivity extends TUIBaseChatNewActivity {
    private static final String TAG = "";
    private TUIGroupChatFragment chatFragment;
    private GroupChatPresenter presenter;

    @Override
    public void initChat(ChatInfo chatInfo) {
        TUIChatLog.i(TAG, StringUnscrambler.getString("").intern() + chatInfo);
        // A non-group type stops here with an error log and a short toast, and no fragment or
        // presenter is created, so both fields keep whatever they held before.
        if (!TUIChatUtils.isGroupChat(chatInfo.getType())) {
            TUIChatLog.e(TAG, StringUnscrambler.getString("").intern() + chatInfo);
            ToastUtil.toastShortMessage(StringUnscrambler.getString("").intern());
            return;
        }
        // The cast relies on the group-type check above, which passes only for a ChatInfo that is
        // a GroupInfo.
        GroupInfo groupInfo = (GroupInfo) chatInfo;
        chatFragment = new TUIGroupChatFragment();
        Bundle bundle = new Bundle();
        //要传递的信息放在 bundle 里面
        bundle.putSerializable(StringUnscrambler.getString("").intern(), groupInfo);
        chatFragment.setArguments(bundle);
        presenter = new GroupChatPresenter();
        // The presenter starts its listeners and is handed to the fragment before the transaction
        // is committed, so the fragment holds it by the time it is attached.
        presenter.initListener();
        chatFragment.setPresenter(presenter);
        // commitAllowingStateLoss lets the replace go through even after the activity has saved
        // its state, where commit would throw; the change may then be lost if the activity is
        // restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, chatFragment).commitAllowingStateLoss();
    }
}
