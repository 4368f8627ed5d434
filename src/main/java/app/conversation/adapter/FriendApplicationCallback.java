/*
 * Receives the results of an IM SDK value request for MainActivity, and type picks the behaviour.
 * For type 0, a failure is logged as an error with the SDK code and its converted message, and a
 * success is read as a HashMap. For any other type, errors are ignored, and the result is cast to
 * V2TIMFriendApplicationResult and handed to a TaskRunner posted to the UI thread.
 */
package app.conversation.adapter;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;
import app.crash.TaskRunner;
import server.select.TaggedLog;

import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import chat.client.im.demo.main.MainActivity;

public final class FriendApplicationCallback implements V2TIMValueCallback {
    public final MainActivity activity;
    public final int type;

    public FriendApplicationCallback(MainActivity mainActivity, int i) {
        this.type = i;
        this.activity = mainActivity;
    }

    private final void reportError(int i, String str) {
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onError(int i, String str) {
        // Only type 0 logs; every other type drops the error silently.
        switch (this.type) {
            case 0:
                TaggedLog.e(StringUnscrambler._se_v1("").intern(), StringUtil.formatErrorPrefix(i, StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern()).append(ErrorMessageConverter.convertIMError(i, str)).toString());
                return;
            default:
                return;
        }
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onSuccess(Object obj) {
        switch (this.type) {
            case 0:
                HashMap hashMap = (HashMap) obj;
                if (hashMap.size() != 0) {
                    ArrayList arrayList = new ArrayList();
                    Iterator it = this.activity.conversationMap.entrySet().iterator();
                    while (it.hasNext()) {
                        arrayList.add((String) ((Map.Entry) it.next()).getKey());
                    }
                    break;
                }
                break;
            default:
                // runOnUiThread makes the TaskRunner run on the main thread, where view work is
                // allowed; a result of any other class makes this cast throw ClassCastException.
                this.activity.runOnUiThread(new TaskRunner(this, (V2TIMFriendApplicationResult) obj, 20));
                return;
        }
    }
}
