/*
 * Receives the answer to a friend-application query made by the minimalist main page. Errors are
 * only logged, with the IM error code turned into a readable message. A success for kind 0 is
 * posted to the UI thread as TaskRunner kind 21; any other kind ignores the result.
 */
package app.conversation.adapter;

import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter;

import apkmanager.stringen.v1.StringUnscrambler;
import app.command.StringUtil;
import app.crash.TaskRunner;
import chat.client.im.demo.main.MainMinimalistActivity;
import server.select.TaggedLog;

/** The minimalist twin of FriendApplicationCallback: kind 0 shows the friend applications' unread count on the contacts tab. */
public final class FriendApplicationCallback2 implements V2TIMValueCallback {
    public final MainMinimalistActivity activity;
    public final int type;

    public FriendApplicationCallback2(MainMinimalistActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onError(int code, String desc) {
        TaggedLog.e(StringUnscrambler._se_v1("").intern(), StringUtil.formatErrorPrefix(code, StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern()).append(ErrorMessageConverter.convertIMError(code, desc)).toString());
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.type) {
            case 0:
                // runOnUiThread moves the tab update onto the UI thread, where views may be
                // touched; the cast assumes kind 0 is only used with queries whose result is a
                // V2TIMFriendApplicationResult.
                this.activity.runOnUiThread(new TaskRunner(this, (V2TIMFriendApplicationResult) obj, 21));
                return;
            default:
        }
    }
}
