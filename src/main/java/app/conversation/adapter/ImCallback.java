/*
 * Reports the outcome of an IM SDK operation to the user for MainActivity and, as a
 * FinishCallback, closes that activity in onFinish. A failure is logged and toasted with its code
 * and converted message. A success clears the friend tab's unread count and toasts the
 * mark_all_read_done text.
 */
package app.conversation.adapter;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;
import app.notify2.FinishCallback;
import server.select.TaggedLog;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.lang.ref.WeakReference;

import chat.client.im.demo.main.MainActivity;

public final class ImCallback implements V2TIMCallback, FinishCallback {
    public final MainActivity activity;

    public ImCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onFinish() {
        this.activity.finish();
    }

    @Override // com.tencent.imsdk.v2.V2TIMCallback
    public final void onError(int i, String str) {
        TaggedLog.i(StringUnscrambler._se_v1("").intern(), StringUtil.formatErrorPrefix(i, StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern()).append(ErrorMessageConverter.convertIMError(i, str)).toString());
        // The converted message is computed a second time here, for the im_error_format string,
        // which takes the numeric code as its first argument.
        ToastUtil.toastShortMessage(this.activity.getString(R.string.im_error_format, Integer.valueOf(i), ErrorMessageConverter.convertIMError(i, str)));
    }

    @Override // com.tencent.imsdk.v2.V2TIMCallback
    public final void onSuccess() {
        TaggedLog.i(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
        MainActivity mainActivity2 = this.activity;
        MainEvent mainTab = mainActivity2.friendTab;
        // friendTab may be null, in which case the count reset and refreshTab are skipped; the
        // toast still shows.
        if (mainTab != null) {
            mainTab.unreadCount = 0L;
            mainActivity2.refreshTab(mainTab);
        }
        ToastUtil.toastShortMessage(this.activity.getString(R.string.mark_all_read_done));
    }
}
