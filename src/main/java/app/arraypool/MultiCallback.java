/*
 * Gathers many unrelated callbacks and helpers in one class, and the int kind fixed by each
 * constructor picks which behavior runs. The untyped slots host, payload and target hold different
 * objects for each kind, and methods cast them back, so a method called on an instance built for
 * another kind fails with a cast or null error. The int constructor's default branch sets up a
 * byte-array pool and a URI stream registry. The Context constructor supplies the package and
 * version name used to add app-info JSON to strings. The remaining constructors feed the
 * payment-dialog, login, conversation-paging, provider and job-scheduling callbacks.
 */
package app.arraypool;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.http.HttpClient;
import com.chen.database.entity.User;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.t_2;
import com.pelrira.wallet.model.MyPaymentMethodBean;
import com.pelrira.wallet.model.TransactionOrderBean;
import com.pelrira.wallet.page.AddPaymentMethodActivity;
import com.pelrira.wallet.page.red.SendGroupRedPackageActivity;
import com.pelrira.wallet.page.transaction.TransactionOrderDetailActivity;
import com.orhanobut.hawk.Hawk;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListFilter;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter;

import app.quicklogin.ServiceFactory;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.Adler32;

import app.im.client.ui.login.account.AccountListActivity;
import app.im.client.ui.login.newui.NewAccountListActivity;
import chat.client.im.demo.main.MainMinimalistActivity;

import app.job.PushConfig;
import app.job.CrashCandidate;
import app.job.JobRequest;

import org.json.JSONException;
import org.json.JSONObject;

import app.sched.Service2;

import app.conversation.adapter.FriendApplicationCallback2;

import app.callback2.ResultCallback;

import wallet.ui.DebugLogger;

import pay.password.ConfirmCallback;
import pay.password.PayPasswordDialog;
import app.click.SenderInfoCallback;
import app.ui.pay.PaymentMethodDialog;
import app.chat.ActionCallback;
import app.payment.SystemInfoUtils;
import app.net.NetworkHelper;
import app.availability.NetworkRequestHelper;
import app.crash.LoginComponent;
import app.quicklogin.PushMessagingFactory;
import app.binder.ComponentBinder;
import app.net3.NetHelper;
import server.select.TaggedLog;
import app.mapping.ChannelMapping;
import app.command.StringUtil;
import sequences.SecureStorage;
import app.reader.Reader2;
import app.reader.DbHandle;
import app.sched.Scheduler;
import app.sched.JobConfig;
import app.sched.Constraint;
import app.channel.ChannelType;
import app.lifecycle.LifecycleHook;

public class MultiCallback extends RequestSpec implements ConfirmCallback, DebugLogger, LifecycleHook, V2TIMCallback, V2TIMValueCallback {
    public static MultiCallback instance;
    /**
     * Set once by each constructor and read by the switches below: onConfirm special-cases 1,
     * onError 7 and 8, onSuccess() 7, and toString 11; every other value takes the default branch.
     */
    public final int kind;
    /**
     * With the int constructor host is the LruArrayPool, payload a URI-string-to-stream map and
     * target the URI set; with the Context constructor host is the application context, payload
     * the package name and target the version name.
     */
    public Object host;
    public Object payload;
    public Object target;
    // kind 4: the client settings record (scopes, real client class and package)
    public Object items;
    public Object className;
    public Object packageName;

    /**
     * Splits str with String.split, so sep is read as a regular expression, and returns the first
     * non-empty piece that starts with keyword. For example, "a=1&b=2" with sep "&" and keyword
     * "b=" gives "b=2". It returns null when str is empty or no piece matches.
     */
    public static String findSegment(String str, String sep, String keyword) {
        if (!TextUtils.isEmpty(str)) {
            String[] parts = str.split(sep);
            for (int i = 0; i < parts.length; i++) {
                if (!TextUtils.isEmpty(parts[i]) && parts[i].startsWith(keyword)) {
                    return parts[i];
                }
            }
        }
        return null;
    }

    private final void applyFlag(boolean z) {
    }

    private final void resetFlag(boolean z) {
    }

    /**
     * Kind 4 returns before any slot is set, so host, payload and target stay null; every other
     * kind gets the set, the concurrent map and the array pool used by openStream, getCachedBytes
     * and putCachedBytes.
     */
    public MultiCallback(int i) {
        this.kind = i;
        switch (i) {
            case 4:
                return;
            default:
                this.target = new HashSet();
                this.payload = new ConcurrentHashMap();
                this.host = new LruArrayPool();
                return;
        }
    }

    /**
     * Lazily builds a shared kind-0 instance, whose default constructor branch gives it the pool,
     * map and set. The class lock is only taken while the instance is still null.
     */
    public static MultiCallback getInstance() {
        if (instance == null) {
            synchronized (MultiCallback.class) {
                if (instance == null) {
                    instance = new MultiCallback(0);
                }
            }
        }
        return instance;
    }


    /**
     * If the package lookup throws, target and payload stay empty strings and host stays null.
     * injectFields and buildJsonPayload later cast these slots to String and Context.
     */
    public MultiCallback(Context context) {
        this.kind = 2;
        this.target = "";
        this.payload = "";
        this.host = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            this.target = packageInfo.versionName;
            this.payload = packageInfo.packageName;
            this.host = context.getApplicationContext();
        } catch (Exception ignored) {
        }
    }

    /**
     * Used for the payment dialogs, the account login callbacks (kinds 7 and 8) and conversation
     * paging (kind 10), with the activity stored in host.
     */
    public MultiCallback(AppCompatActivity appCompatActivity, Object obj, Object obj2, int i) {
        this.kind = i;
        this.host = appCompatActivity;
        this.target = obj;
        this.payload = obj2;
    }

    /**
     * Argument order differs from the activity constructor: target first, then payload, then host.
     */
    public MultiCallback(Object obj, Object obj2, int i, Object obj3) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
        this.host = obj3;
    }

    /**
     * Kind 11 keeps a string, a byte array and a map, which toString formats together.
     */
    public MultiCallback(String str, byte[] bytes, Map map) {
        this.kind = 11;
        this.target = str;
        this.payload = bytes;
        this.host = map;
    }

    // Adds or fills the JSON segment carrying app info in the given string.
    public String processUrl(String str) {
        // prefix marks the segment looked for when marker is present; plainPrefix marks it when
        // marker is absent.
        String prefix = StringUnscrambler.unscramble("").intern();
        String plainPrefix = StringUnscrambler.unscramble("").intern();
        // Null or empty input comes back as given.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // A string that already starts with this value is returned untouched.
        if (!str.startsWith(StringUnscrambler.unscramble("").intern())) {
            String marker = StringUnscrambler.unscramble("").intern();
            boolean hasMarker = str.contains(marker);
            String separator = StringUnscrambler.unscramble("").intern();
            try {
                if (hasMarker) {
                    String segment = findSegment(str, marker, prefix);
                    boolean empty = TextUtils.isEmpty(segment);
                    String suffix = StringUnscrambler.unscramble("").intern();
                    if (!empty) {
                        // The suffix is appended before searching, so the searched text must
                        // include it for indexOf to locate the segment.
                        if (!segment.endsWith(suffix)) {
                            segment = segment.concat(suffix);
                        }
                        // Splices the rewritten segment in place of the old one, keeping the text
                        // before and after it.
                        int indexOf = str.indexOf(segment);
                        String substring = str.substring(0, indexOf);
                        String substring2 = str.substring(segment.length() + indexOf);
                        String injectFields = injectFields(segment, prefix, suffix);
                        str = substring + injectFields + substring2;
                    } else {
                        // With no matching segment, a fresh JSON object wrapped in prefix and
                        // suffix is appended after separator.
                        String buildJsonPayload = buildJsonPayload("", "");
                        str = str + separator + new StringBuilder(prefix).append(buildJsonPayload).append(suffix).toString();
                    }
                } else {
                    // Without the marker the segment has no suffix, so injectFields is given an
                    // empty one.
                    String segment2 = findSegment(str, separator, plainPrefix);
                    if (!TextUtils.isEmpty(segment2)) {
                        int indexOf2 = str.indexOf(segment2);
                        String substring3 = str.substring(0, indexOf2);
                        String substring4 = str.substring(segment2.length() + indexOf2);
                        String injectFields2 = injectFields(segment2, plainPrefix, "");
                        str = substring3 + injectFields2 + substring4;
                    } else {
                        String buildJsonPayload2 = buildJsonPayload("", "");
                        str = str + separator + new StringBuilder(plainPrefix).append(buildJsonPayload2).append("").toString();
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        // str is reassigned only as the last step of each branch, so any Throwable caught above
        // returns the string as it stood before that branch.
        return str;
    }

    /**
     * str must start with str2 and end with str3, and the text between them must be a JSON object;
     * otherwise substring or the JSONObject parser throws, and processUrl catches the exception.
     * Keys already present are left as they are, and only missing ones are added.
     */
    public String injectFields(String str, String str2, String str3) throws JSONException {
        String packageName = (String) this.payload;
        // With str2 "k=" and str3 ")", the segment "k={}){" would not apply, but "k={})" becomes
        // "{})" and then "{}" after the suffix is cut.
        String substring = str.substring(str2.length());
        String substring2 = substring.substring(0, substring.length() - str3.length());
        JSONObject json = new JSONObject(substring2);
        String st3 = StringUnscrambler.unscramble("").intern();
        if (!json.has(st3)) {
            json.put(st3, StringUnscrambler.unscramble("").intern());
        }
        String st4 = StringUnscrambler.unscramble("").intern();
        if (!json.has(st4)) {
            json.put(st4, StringUnscrambler.unscramble("").intern());
        }
        String st5 = StringUnscrambler.unscramble("").intern();
        if (!json.has(st5)) {
            json.put(st5, StringUnscrambler.unscramble("").intern());
        }
        String st6 = StringUnscrambler.unscramble("").intern();
        if (!json.has(st6)) {
            // The package name is always written unless it contains this value. In that case it is
            // written only if the primary package is not older than version code 99.
            if (!packageName.contains(StringUnscrambler.unscramble("").intern())) {
                json.put(st6, packageName);
            } else {
                Context context = (Context) this.host;
                boolean outdated = false;
                try {
                    // Flag 128 is PackageManager.GET_META_DATA. If the lookup throws, outdated
                    // stays false and the package name is still written.
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(SystemInfoUtils.getPrimaryPackageName(), 128);
                    if (packageInfo != null && packageInfo.versionCode < 99) {
                        outdated = true;
                    }
                } catch (Throwable ignored) {
                }
                if (!outdated) {
                    json.put(st6, packageName);
                }
            }
        }
        String st8 = StringUnscrambler.unscramble("").intern();
        if (!json.has(st8)) {
            json.put(st8, (String) this.target);
        }
        String st9 = StringUnscrambler.unscramble("").intern();
        if (!json.has(st9)) {
            // The current wall-clock time in milliseconds is added only when the key is missing,
            // so an existing timestamp is kept.
            json.put(st9, System.currentTimeMillis());
        }
        // Puts the original prefix and suffix back around the updated JSON.
        return StringUtil.wrapJson(str2, json.toString(), str3);
    }

    /**
     * Builds the same fields as injectFields, but puts every one unconditionally into a new
     * object. The package-name rule, including the version-code-99 check, is repeated here.
     */
    public String buildJsonPayload(String str, String str2) {
        String st = (String) this.payload;
        try {
            JSONObject json = new JSONObject();
            json.put(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
            json.put(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
            json.put(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
            if (st.contains(StringUnscrambler.unscramble("").intern())) {
                Context context = (Context) this.host;
                boolean outdated = false;
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(SystemInfoUtils.getPrimaryPackageName(), 128);
                    if (packageInfo != null && packageInfo.versionCode < 99) {
                        outdated = true;
                    }
                } catch (Throwable ignored) {
                }
                if (!outdated) {
                    json.put(StringUnscrambler.unscramble("").intern(), st);
                }
            } else {
                json.put(StringUnscrambler.unscramble("").intern(), st);
            }
            json.put(StringUnscrambler.unscramble("").intern(), (String) this.target);
            json.put(StringUnscrambler.unscramble("").intern(), System.currentTimeMillis());
            // An extra key/value pair is added only for a non-empty key; processUrl always passes
            // empty strings, so it adds none.
            if (!TextUtils.isEmpty(str)) {
                json.put(str, str2);
            }
            return json.toString();
        } catch (Throwable ignored) {
            // Any failure, including a null package name in payload, yields an empty string
            // instead of partial JSON.
            return "";
        }
    }

    /**
     * Receives the entered pay password as str. Kind 1 builds a red-packet send request from the
     * activity's fields; every other kind adds the password to the request bean stored in payload
     * and submits a new payment method.
     */
    @Override
    public void onConfirm(String str) {
        switch (this.kind) {
            case 1:
                ((PayPasswordDialog) this.target).dismiss();
                SendGroupRedPackageActivity sendGroupRedPackageActivity = (SendGroupRedPackageActivity) this.host;
                String str2 = (String) this.payload;
                BaseRequestBean baseRequestBean = new BaseRequestBean();
                // payload (the second constructor argument) is added under two separate keys, here
                // and below.
                baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), str2);
                baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), str);
                baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), sendGroupRedPackageActivity.amount);
                baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), sendGroupRedPackageActivity.redType);
                baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), sendGroupRedPackageActivity.count);
                baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), str2);
                baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), sendGroupRedPackageActivity.message);
                baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), sendGroupRedPackageActivity.coverId);
                baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
                baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), sendGroupRedPackageActivity.currency);
                baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), "");
                baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
                // Shows a loading indicator before the request is sent; the SenderInfoCallback
                // built with the same activity receives the result.
                NetHelper.showLoading(sendGroupRedPackageActivity, "", false);
                HttpClient.confirmSendRed(baseRequestBean, new SenderInfoCallback(sendGroupRedPackageActivity), 1);
                return;
            default:
                ((PayPasswordDialog) this.target).dismiss();
                // payload must already be a filled BaseRequestBean, since only the password is
                // added here.
                BaseRequestBean baseRequestBean2 = (BaseRequestBean) this.payload;
                baseRequestBean2.addParams(StringUnscrambler.unscramble("").intern(), str);
                AddPaymentMethodActivity addPaymentMethodActivity = (AddPaymentMethodActivity) this.host;
                HttpClient.addPaymentWay(baseRequestBean2, new ResultCallback(addPaymentMethodActivity, 4), 10003);
                return;
        }
    }

    @Override
    public void onStateChanged(boolean z) {
    }

    /**
     * Dismisses the dialog in target, then confirms payment of the order in payload with the
     * chosen method's id. The ActionCallback of kind 10 receives the response for the activity in
     * host.
     */
    @Override
    public void onPaymentMethodClick(MyPaymentMethodBean myPaymentMethodBean) {
        ((PaymentMethodDialog) this.target).dismiss();
        TransactionOrderDetailActivity transactionOrderDetailActivity = (TransactionOrderDetailActivity) this.host;
        int id = myPaymentMethodBean.getId();
        int id2 = ((TransactionOrderBean) this.payload).getId();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), Integer.valueOf(id2));
        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), Integer.valueOf(id));
        NetHelper.showLoading(transactionOrderDetailActivity, "", false);
        HttpClient.confirmPayTradeOrder(baseRequestBean, new ActionCallback(transactionOrderDetailActivity, 10), 10003);
    }

    @Override
    public void onPaymentMethodDelete(MyPaymentMethodBean myPaymentMethodBean) {
    }

    /**
     * Only kind 11 uses its own format, passing the string, the byte array and the map in that
     * order; other kinds use the superclass text.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 11:
                return String.format(StringUnscrambler.unscramble("").intern(), (String) this.target, (byte[]) this.payload, (Map) this.host);
            default:
                return super.toString();
        }
    }

    /**
     * Each call builds two new helpers and asks the three providers in target, payload and host
     * for their objects, then combines all five into a new CrashCandidate.
     */
    @Override
    public Object get() {
        NetworkHelper networkHelper = new NetworkHelper();
        NetworkRequestHelper networkRequestHelper = new NetworkRequestHelper();
        ComponentBinder componentBinder = (ComponentBinder) ((LoginComponent) this.target).get();
        Service2 service2 = (Service2) ((ServiceFactory) this.payload).get();
        t_2 pushComponent = (t_2) ((PushMessagingFactory) this.host).get();
        return new CrashCandidate(networkHelper, networkRequestHelper, componentBinder, service2, pushComponent);
    }

    /**
     * Looks up a byte array of at least size elements in the pool. ceilingKey picks the smallest
     * cached length that is not below size.
     */
    public byte[] getCachedBytes(int size) {
        byte[] bArr;
        LruArrayPool lruArrayPool = (LruArrayPool) this.host;
        Class cls = byte[].class;
        synchronized (lruArrayPool) {
            Integer bestKeySize = (Integer) lruArrayPool.getCountMap(cls).ceilingKey(size);
            ArrayKey key;
            if (bestKeySize != null) {
                // A larger cached array is accepted when the pool is empty, when maxSize /
                // currentSize is at least 2 (at most about half full), or when it is no more than
                // eight times the request. Asking for 100 with only 1000 cached fails the third
                // test (1000 > 800), so a half-full pool uses it and a fuller one keys on exactly
                // 100.
                if (lruArrayPool.currentSize == 0 || lruArrayPool.maxSize / lruArrayPool.currentSize >= 2 || bestKeySize.intValue() <= size * 8) {
                    key = lruArrayPool.keyPool.obtainTask(bestKeySize.intValue(), cls);
                } else {
                    key = lruArrayPool.keyPool.obtainTask(size, cls);
                }
            } else {
                key = lruArrayPool.keyPool.obtainTask(size, cls);
            }
            bArr = (byte[]) lruArrayPool.get(key);
        }
        return bArr;
    }


    /**
     * Returns an array to the pool and updates the per-length count and the byte total in
     * currentSize.
     */
    public void putCachedBytes(byte[] bArr) {
        LruArrayPool lruArrayPool = (LruArrayPool) this.host;
        synchronized (lruArrayPool) {
            Class cls = bArr.getClass();
            ArrayTypeHelper arrayType = lruArrayPool.getArrayType(cls);
            int length = arrayType.getLength(bArr);
            int elementSize = arrayType.getElementSize() * length;
            // Byte size is the element size times the length. An array larger than half of maxSize
            // is not pooled; for a 4 MB pool a 3 MB array is dropped.
            if (elementSize > lruArrayPool.maxSize / 2) {
                return;
            }
            ArrayKey arrayKey = lruArrayPool.keyPool.obtainTask(length, cls);
            lruArrayPool.groups.addListener(arrayKey, bArr);
            Map countMap = lruArrayPool.getCountMap(cls);
            // Counts how many arrays of each length are cached, and getCachedBytes searches these
            // keys with ceilingKey; a first entry starts at 1.
            Integer num = (Integer) countMap.get(Integer.valueOf(arrayKey.size));
            Integer valueOf = Integer.valueOf(1);
            if (num != null) {
                valueOf = Integer.valueOf(num.intValue() + 1);
            }
            countMap.put(Integer.valueOf(arrayKey.size), valueOf);
            lruArrayPool.currentSize += elementSize;
            // Adding may push currentSize over maxSize, so entries are evicted until it fits
            // again.
            lruArrayPool.trimToSize(lruArrayPool.maxSize);
        }
    }

    /**
     * Forwards directly to scheduleJob with the same arguments.
     */
    @Override
    public void schedule(m1.EventContext context, int attempt, boolean force) {
        scheduleJob(context, attempt, force);
    }

    /**
     * Schedules a JobInfoSchedulerService job for the request, with attempt number i, unless a
     * matching job is already pending. The job's earliest start comes from the scheduler's delay
     * for the channel, and its constraints come from the channel's config.
     */
    public void scheduleJob(PushConfig pushConfig, int i, boolean z) {
        Scheduler scheduler = (Scheduler) this.host;
        Context context = (Context) this.target;
        ComponentName componentName = new ComponentName(context, JobInfoSchedulerService.class);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(StringUnscrambler.unscramble("").intern());
        // The job id is a checksum of the package, the request key, its channel and its data.
        Adler32 adler32 = new Adler32();
        String packageName = context.getPackageName();
        String charsetName = StringUnscrambler.unscramble("").intern();
        adler32.update(packageName.getBytes(Charset.forName(charsetName)));
        JobRequest jobRequest = (JobRequest) pushConfig;
        adler32.update(jobRequest.key.getBytes(Charset.forName(charsetName)));
        adler32.update(ByteBuffer.allocate(4).putInt(ChannelMapping.idOf(jobRequest.channel)).array());
        byte[] data = jobRequest.data;
        if (data != null) {
            adler32.update(data);
        }
        // The checksum is a 32-bit value held in a long; the cast keeps those bits as the job id,
        // which may be negative.
        int value = (int) adler32.getValue();
        String tag = StringUnscrambler.unscramble("").intern();
        String key = StringUnscrambler.unscramble("").intern();
        // Unless z forces it, a pending job with the same id and an attempt count of at least i
        // makes this call return without rescheduling.
        if (!z) {
            Iterator<JobInfo> it = jobScheduler.getAllPendingJobs().iterator();
            while (it.hasNext()) {
                JobInfo jobInfo = it.next();
                int attempt = jobInfo.getExtras().getInt(key);
                if (jobInfo.getId() == value) {
                    if (attempt >= i) {
                        SecureStorage.logDebug(tag, StringUnscrambler.unscramble("").intern(), pushConfig);
                        return;
                    }
                    // A matching job with a lower attempt count ends the scan and falls through,
                    // so it gets scheduled again with the new attempt count.
                    break;
                }
            }
        }
        // Reads the first column of the first row for this key and channel id; with no row the
        // value is 0, and the cursor is closed on every path.
        SQLiteDatabase database = ((DbHandle) ((Reader2) this.payload)).getDatabase();
        String[] strArr = {jobRequest.key, String.valueOf(ChannelMapping.idOf(jobRequest.channel))};
        Cursor rawQuery = database.rawQuery(StringUnscrambler.unscramble("").intern(), strArr);
        Long timestamp;
        try {
            if (rawQuery.moveToNext()) {
                timestamp = rawQuery.getLong(0);
            } else {
                timestamp = 0L;
            }
        } finally {
            rawQuery.close();
        }
        long longValue = timestamp;
        JobInfo.Builder builder = new JobInfo.Builder(value, componentName);
        ChannelType channel = jobRequest.channel;
        // The minimum latency depends on the channel, the stored value and the attempt number.
        builder.setMinimumLatency(scheduler.computeDelay(channel, longValue, i));
        // The scheduler's config map must hold an entry for every channel used, or this line
        // throws a NullPointerException.
        Set set = ((JobConfig) scheduler.configs.get(channel)).constraints;
        if (set.contains(Constraint.NETWORK)) {
            // Requires an unmetered network (NETWORK_TYPE_UNMETERED = 2) when the NETWORK
            // constraint is set, otherwise any network (NETWORK_TYPE_ANY = 1).
            builder.setRequiredNetworkType(2);
        } else {
            builder.setRequiredNetworkType(1);
        }
        if (set.contains(Constraint.CHARGING)) {
            builder.setRequiresCharging(true);
        }
        if (set.contains(Constraint.IDLE)) {
            builder.setRequiresDeviceIdle(true);
        }
        PersistableBundle persistableBundle = new PersistableBundle();
        // The attempt count is stored under the same key the pending-job scan above reads back.
        persistableBundle.putInt(key, i);
        persistableBundle.putString(StringUnscrambler.unscramble("").intern(), jobRequest.key);
        persistableBundle.putInt(StringUnscrambler.unscramble("").intern(), ChannelMapping.idOf(channel));
        byte[] bArr = jobRequest.data;
        if (bArr != null) {
            // Binary data is stored as Base64 with default flags, because a PersistableBundle
            // cannot hold a byte array.
            persistableBundle.putString(StringUnscrambler.unscramble("").intern(), Base64.encodeToString(bArr, 0));
        }
        builder.setExtras(persistableBundle);
        Object[] objArr = {pushConfig, Integer.valueOf(value), Long.valueOf(scheduler.computeDelay(channel, longValue, i)), timestamp, Integer.valueOf(i)};
        String tag2 = SecureStorage.logTag(tag);
        // Level 3 is Log.DEBUG, so the message is formatted only when debug logging is enabled for
        // the tag.
        if (Log.isLoggable(tag2, 3)) {
            Log.d(tag2, String.format(StringUnscrambler.unscramble("").intern(), objArr));
        }
        // JobScheduler replaces any scheduled job that has the same id.
        jobScheduler.schedule(builder.build());
    }

    /**
     * Needs an instance built by the int constructor, because the stream is registered in the
     * payload map and the URI in the target set, both keyed by the URI's string form.
     */
    public PooledBufferedInputStream openStream(ContentResolver contentResolver, Uri uri) {
        PooledBufferedInputStream pooledBufferedInputStream = null;
        try {
            pooledBufferedInputStream = new PooledBufferedInputStream(contentResolver.openInputStream(uri));
            int size = pooledBufferedInputStream.available();
            // Marks the start so the stream can be reset, with the read limit set to the bytes
            // currently available, or 8 MiB (8 × 1024 × 1024) when none are reported.
            pooledBufferedInputStream.mark(size > 0 ? size : 8388608);
            ((ConcurrentHashMap) this.payload).put(uri.toString(), pooledBufferedInputStream);
            ((HashSet) this.target).add(uri.toString());
        } catch (Exception e) {
            // Failures are only printed; if the stream could not be opened, null is returned.
            e.printStackTrace();
        }
        return pooledBufferedInputStream;
    }

    /**
     * Kinds 7 and 8 log the code and message and then still log in the stored user through their
     * account list activity. Other kinds only log a converted IM error message.
     */
    @Override
    public void onError(int i, String str) {
        String separator = StringUnscrambler.unscramble("").intern();
        String prefix = StringUnscrambler.unscramble("").intern();
        String tag = StringUnscrambler.unscramble("").intern();
        switch (this.kind) {
            case 7:
                Log.e(tag, new StringBuilder(prefix).append(i).append(separator).append(str).toString());
                AccountListActivity.loginWithUser((AccountListActivity) this.host, (Context) this.target, (User) this.payload);
                return;
            case 8:
                Log.e(tag, new StringBuilder(prefix).append(i).append(separator).append(str).toString());
                NewAccountListActivity.loginWithUser((NewAccountListActivity) this.host, (Context) this.target, (User) this.payload);
                return;
            default:
                String message = StringUtil.buildErrorPrefix(i, StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern()).append(ErrorMessageConverter.convertIMError(i, str)).toString();
                TaggedLog.e(StringUnscrambler.unscramble("").intern(), message);
                return;
        }
    }

    /**
     * Collects one page of conversations into the activity's pendingTabs map, keyed by
     * conversation id, so a repeated id keeps the latest object.
     */
    @Override
    public void onSuccess(Object obj) {
        FriendApplicationCallback2 friendApplicationCallback2 = (FriendApplicationCallback2) this.payload;
        V2TIMConversationResult v2TIMConversationResult = (V2TIMConversationResult) obj;
        MainMinimalistActivity mainMinimalistActivity = (MainMinimalistActivity) this.host;
        HashMap hashMap = mainMinimalistActivity.pendingTabs;
        Iterator it = v2TIMConversationResult.getConversationList().iterator();
        while (it.hasNext()) {
            V2TIMConversation v2TIMConversation = (V2TIMConversation) it.next();
            hashMap.put(v2TIMConversation.getConversationID(), v2TIMConversation);
        }
        if (!v2TIMConversationResult.isFinished()) {
            V2TIMConversationListFilter v2TIMConversationListFilter = (V2TIMConversationListFilter) this.target;
            long nextSeq = v2TIMConversationResult.getNextSeq();
            // While more pages remain, asks for up to 100 more from nextSeq. A new kind-10
            // instance carries the same activity, filter and final callback, so the chain keeps
            // filling one map.
            V2TIMManager.getConversationManager().getConversationListByFilter(v2TIMConversationListFilter, nextSeq, 100, new MultiCallback(mainMinimalistActivity, v2TIMConversationListFilter, friendApplicationCallback2, 10));
            return;
        }
        // Only the final page hands the full map to the callback.
        friendApplicationCallback2.onSuccess(hashMap);
    }

    /**
     * Kind 7 logs and logs in through AccountListActivity. Every other kind first writes empty
     * strings under two Hawk keys and then logs in through NewAccountListActivity.
     */
    @Override
    public void onSuccess() {
        switch (this.kind) {
            case 7:
                Log.d(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
                AccountListActivity.loginWithUser((AccountListActivity) this.host, (Context) this.target, (User) this.payload);
                return;
            default:
                Hawk.put(StringUnscrambler.unscramble("").intern(), "");
                Hawk.put(StringUnscrambler.unscramble("").intern(), "");
                Log.d(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
                NewAccountListActivity.loginWithUser((NewAccountListActivity) this.host, (Context) this.target, (User) this.payload);
                return;
        }
    }
}
