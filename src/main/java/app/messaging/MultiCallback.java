/*
 * One class serves many callback roles, choosing its behaviour by kind and reading the untyped
 * first and second fields as whatever objects that role needs. Kind 8 wraps a binder. Kind 3 makes
 * second a key-to-entry map and first the head of a linked list that addListener extends and
 * toString walks. Kinds 2 and 4 handle profile-update HTTP results, and other kinds fall to
 * defaults such as the countdown handling. Several methods, such as apply, get and the no-argument
 * onSuccess, ignore kind and cast first and second directly, so each instance must be built with
 * the matching types.
 */
package app.messaging;

import app.availability.NetworkRequestHelper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpInterface;
import com.chen.apilibrary.widget.CountdownTextView;
import com.google.android.gms.cloudmessaging.zzd;
import com.pelrira.wallet.page.PhoneRechargeActivity;
import com.pelrira.wallet.page.RechargeActivity;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import app.net.NetworkHelper;

import app.quicklogin.PushMessagingFactory;

import app.crash.TaskRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.bean.UserInfo;
import app.im.client.main.profile.SelfDetailActivity;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui.NewEditIdActivity;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui.NewEditNicknameActivity;

import org.json.JSONException;
import org.json.JSONObject;

import signature.SignatureConfig;
import signature.SignatureStore;
import signature.SignatureType;

import app.arraypool.LruEntry;

import app.dispatch2.Task;

import app.messaging2.ResponseParser;
import app.messaging2.ClickListener;
import app.messaging2.CloudMessageSender;

import pay.password.PayPasswordDialog;
import pay.password.ConfirmCallback;

import app.lifecycle.LifecycleHook;

import app.dispatch2.Continuation;

import callbacks.ActivityCallback;

import app.net3.NetHelper;

import app.provider.LazyProvider;

import sequences.SecureStorage;

import app.report.StringCodec;

import app.util4.AppHelper;

import app.login3.CodeCountDownTimer;

import app.callback2.ResultCallback;

import app.arraypool.ArrayKey;

@SuppressWarnings({"unchecked", "UnusedDeclaration", "UnnecessaryBoxing"})
public class MultiCallback
        implements LifecycleHook, HttpInterface,
                   V2TIMCallback, Continuation,
                   ConfirmCallback {

    // Selects the branch in onSuccess, onFailure, onComplete, onConfirm and toString; it is fixed
    // once by the constructor.
    public final int kind;
    // Untyped slots whose meaning depends on the role; for example, kind 3 keeps the list head in
    // first and the map in second.
    public Object first;
    public Object second;

    /** Wraps the binder as a Messenger or as a compat proxy, depending on its interface descriptor. */
    public MultiCallback(IBinder service) throws RemoteException {
        // Binder-backed instances always get kind 8, whichever descriptor matches.
        this.kind = 8;
        String desc = service.getInterfaceDescriptor();
        // At most one of first and second ends up non-null: first holds a Messenger on the first
        // descriptor match, and second holds a zzd wrapper on the second.
        if (StringUnscrambler._se_v1("")
                .intern().equals(desc)) {
            this.first  = new Messenger(service);
            this.second = null;
        } else if (StringUnscrambler._se_v1("")
                       .intern().equals(desc)) {
            this.second = new zzd(service);
            this.first  = null;
        } else {
            // String.valueOf turns a null descriptor into the text "null", so the tag is then
            // joined with it; only an empty descriptor logs the tag alone.
            String msg  = String.valueOf(desc);
            String tag  = StringUnscrambler._se_v1("").intern();
            String joined = msg.length() != 0
                    ? tag.concat(msg) : new String(tag);
            Log.w(StringUnscrambler._se_v1("").intern(), joined);
            // An unrecognized descriptor aborts construction, so callers never receive an instance
            // with neither slot set.
            throw new RemoteException();
        }
    }

    public MultiCallback(int kind) {
        this.kind = kind;
        // Only kind 3 preallocates; the null-keyed entry is the list head that addListener links
        // new entries around and toString walks from.
        if (kind == 3) {
            this.first  = new LruEntry<>(null);
            this.second = new HashMap<ArrayKey<?>, LruEntry<?>>();
        }
    }

    public MultiCallback(AppCompatActivity activity, Object a, int kind) {
        this.kind   = kind;
        // The activity goes in second and the other object in first, matching the casts in
        // onSuccess for kinds 2 and 4.
        this.second = activity;
        this.first  = a;
    }

    public MultiCallback(Object a, Object b, int kind) {
        this.kind  = kind;
        this.first = a;
        this.second = b;
    }

    @Override
    public void onSuccess(int code, BaseResponseData data) {
        // Kind 2 stores first as a preference, refreshes the shown content from the stored value,
        // then requests the logged-in user's info, reporting back through a ResultCallback that
        // wraps this instance.
        switch (this.kind) {
            case 2: {
                SelfDetailActivity act = (SelfDetailActivity) second;
                String key = StringUnscrambler._se_v1("").intern();
                AppHelper.writePref(key, (String) first);
                // Reading the value back instead of using first directly means an empty stored
                // value leaves the cached string and the item untouched.
                if (!TextUtils.isEmpty(AppHelper.readPref(key))) {
                    String cached = act.stringCache =
                            new String(AppHelper.readPref(key));
                    act.infoItem.setContent(cached);
                }
                V2TIMManager.getInstance().getUsersInfo(
                        Arrays.asList(new String[]{V2TIMManager.getInstance().getLoginUser()}),
                        new ResultCallback(this, 0));
                break;
            }
            case 4:
                // Persists first, shows a toast and closes the ID edit screen held in second.
                AppHelper.writePref("", (String) first);
                ToastUtil.toastShortMessage("");
                ((NewEditIdActivity) second).finish();
                break;
            // Any other kind treats first as the Activity for a toast and second as a
            // CountdownTextView, which may be null.
            default: {
                SecureStorage.showToastOnUi((Activity) first, "");
                CountdownTextView ctv = (CountdownTextView) second;
                // The counting flag stops a second timer from starting while one runs; a repeated
                // success during a countdown only shows the toast.
                if (ctv != null && !ctv.counting) {
                    ctv.counting = true;
                    ctv.setEnabled(false);
                    ctv.countDownTimer =
                            new CodeCountDownTimer(
                                    ctv,
                                    ctv.millisInFuture,
                                    ctv.countDownInterval).start();
                }
            }
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        // Kinds 2 and 4 toast the message directly; every other kind routes it through
        // SecureStorage with first as the Activity.
        switch (this.kind) {
            case 2:
                ToastUtil.toastShortMessage(msg);
                break;
            case 4:
                ToastUtil.toastShortMessage(msg);
                break;
            default:
                SecureStorage.showToastOnUi((Activity) first, msg);
        }
    }

    @Override
    public void onSuccess() {
        // Ignores kind: first must be the new nickname and second a NewEditNicknameActivity;
        // updates the shared UserInfo, shows a toast and closes the screen.
        UserInfo.getInstance().setName((String) first);
        ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
        ((NewEditNicknameActivity) second).finish();
    }

    @Override
    public void onError(int code, String msg) {
        // Prefixes a fixed text to the converted IM error; it reads neither first nor second, so
        // it works for any kind.
        ToastUtil.toastShortMessage(
                new StringBuilder(StringUnscrambler._se_v1("").intern())
                        .append(ErrorMessageConverter.convertIMError(code, msg))
                        .toString());
    }

    @Override
    public Object apply(Task task) {
        // Ignores kind: first must be the CloudMessageSender and second the request Bundle.
        CloudMessageSender sender = (CloudMessageSender) first;
        Bundle payload = (Bundle) second;
        // getClass() throws a NullPointerException when sender is null, before the task is
        // inspected.
        sender.getClass();

        // A failed task is returned unchanged, so its failure passes on to whatever follows.
        if (!task.isSuccessful()) {
            return task;
        }
        Bundle result = (Bundle) task.getResult();
        // The payload is re-sent only when the result Bundle holds a particular key, and the
        // returned task then continues via ClickListener.INSTANCE and ResponseParser.voidParser; a
        // null result or a missing key returns the original task.
        if (result != null
                && result.containsKey(StringUnscrambler._se_v1("").intern())) {
            return sender.sendRequest(payload)
                    .onSuccessTask(ClickListener.INSTANCE,
                       ResponseParser.voidParser);
        }
        return task;
    }

    @Override
    public void onComplete() {
        // Kind 2 does nothing on completion; every other kind dismisses the loading indicator, so
        // kind 4 and the default behave the same.
        switch (this.kind) {
            case 2:  break;
            case 4:  NetHelper.dismissLoading(); break;
            default: NetHelper.dismissLoading();
        }
    }

    @Override
    public void onConfirm(String msg) {
        // Both branches dismiss the dialog in first; kind 10 expects second to be a
        // PhoneRechargeActivity and the others a RechargeActivity, with getClass() throwing only
        // when it is null.
        switch (this.kind) {
            case 10: {
                ((PayPasswordDialog) first).dismiss();
                PhoneRechargeActivity pra = (PhoneRechargeActivity) second;
                pra.getClass();
                break;
            }
            default: {
                ((PayPasswordDialog) first).dismiss();
                RechargeActivity ra = (RechargeActivity) second;
                ra.getClass();
            }
        }
    }

    public void sendOnMainThread(PushMessagingFactory factor) throws JSONException {
        // An empty or null executorProvider short-circuits: error code 3 is sent for the factor's
        // eventProvider and no task is run.
        if (TextUtils.isEmpty((String) factor.executorProvider)) {
            this.sendErrorCode((String) factor.eventProvider, 3);
            return;
        }
        // The runner executes inline when already on the main thread and is otherwise posted to a
        // main-looper Handler, so it always runs on the main thread.
        TaskRunner runner = new TaskRunner(this, factor, 22);
        boolean onMain = Looper.getMainLooper() == Looper.myLooper();
        if (onMain) {
            runner.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runner);
        }
    }

    public void sendErrorCode(String service, int errorCode) throws JSONException {
        // An empty or null service name drops the error silently, and nothing reaches the
        // callback.
        if (TextUtils.isEmpty(service)) return;
        JSONObject payload = new JSONObject();
        // The error code goes through StringCodec.encode before being stored; for example, the
        // code 3 from sendOnMainThread is stored in encoded form, not as a raw int.
        payload.put(
                StringUnscrambler._se_v1("").intern(),
                StringCodec.encode(errorCode));
        PushMessagingFactory factor = new PushMessagingFactory(
                StringUnscrambler._se_v1("").intern());
        // first must be the ActivityCallback that receives the built factory.
        factor.policyProvider = payload;
        factor.eventProvider = service;
        ((ActivityCallback) first).showAuthInfo(factor);
    }

    @Override
    public Object get() {
        // Each call builds fresh helpers; the first provider is resolved at once and cast to
        // SignatureStore, while the second provider is passed as is, unresolved.
        NetworkHelper networkClient    = new NetworkHelper();
        NetworkRequestHelper reqHelper = new NetworkRequestHelper();
        LazyProvider p1 = (LazyProvider) first;
        Object provided = p1.get();
        LazyProvider p2 = (LazyProvider) second;
        return new SignatureType(
                networkClient,
                reqHelper,
                SignatureConfig.DEFAULT,
                (SignatureStore) provided,
                p2);
    }

    // Visibility changes are ignored.
    @Override
    public void onStateChanged(boolean visible) {
    }

    private void reset() {}
    private void setActive(boolean visible) {}
    private void setVisible(boolean visible) {}

    public void addListener(ArrayKey<?> key, Object listener) {
        // Requires the kind 3 constructor: second must be the map and first the list head.
        HashMap<ArrayKey<?>, LruEntry<?>> map =
                (HashMap<ArrayKey<?>, LruEntry<?>>) second;

        LruEntry entry = (LruEntry) map.get(key);

        // A new key is linked in just before the head, at the tail of the circular list: it points
        // to head.prev and head, and then both neighbours are pointed at it.
        if (entry == null) {
            entry = new LruEntry<>(key);
            entry.prev = entry;
            LruEntry head = (LruEntry) first;
            entry.prev = head.prev;
            entry.next = head;
            head.prev  = entry;
            entry.prev.next = entry;
            map.put(key, entry);
        } else {
            // For a key already present, the passed key object goes back to its pool, and the
            // stored entry keeps its original key.
            key.offerToPool();
        }

        if (entry.values == null) {
            entry.values = new ArrayList<Object>();
        }
        // Duplicates are kept: adding the same listener twice stores it twice, so the entry's
        // count grows by two.
        entry.values.add(listener);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            // Kind 3 writes each entry from head.next around to the head as {key:count} plus a
            // fixed separator; two entries holding 1 and 3 listeners give {k1:1} and {k2:3} in
            // insertion order.
            case 3: {
                StringBuilder sb =
                        new StringBuilder(StringUnscrambler._se_v1("").intern());
                LruEntry<?> head = (LruEntry<?>) first;
                LruEntry<?> cur  = head.next;
                boolean hasEntries = false;
                while (!cur.equals(head)) {
                    sb.append('{');
                    sb.append(cur.key);
                    sb.append(':');
                    sb.append(cur.values != null ? cur.values.size() : 0);
                    sb.append(StringUnscrambler._se_v1("").intern());
                    cur = cur.next;
                    hasEntries = true;
                }
                // Trimming happens only when at least one entry was written, so an empty list
                // yields just the opening and closing text.
                if (hasEntries) {
                    sb.delete(sb.length() - 2, sb.length());
                }
                sb.append(StringUnscrambler._se_v1("").intern());
                return sb.toString();
            }
            default:
                // Other kinds use Object's default representation.
                return super.toString();
        }
    }
}
