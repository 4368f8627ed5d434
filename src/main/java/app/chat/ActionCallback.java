/*
 * Implements many unrelated callback interfaces in one class. The int kind chosen at construction
 * picks the branch each callback runs and the type that target is cast to. Besides the UI, login,
 * payment and IM callbacks, it holds three pipelines. The first is a keyed Record cache:
 * buildMessage stores Records in RecentKeyCache, findCachedMessage reads them back with expiry and
 * refresh rules, and markRead updates entry statistics. The second is a crash-report pipeline:
 * storeMessages persists rows, uploadRecords posts them, and saveBatch deletes the rows that were
 * sent. The third builds a secret key and a component graph. A caller must construct the instance
 * with the kind its methods expect, because a mismatched target fails with ClassCastException.
 */
package app.chat;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringUnscrambler;

import app.arraypool.ProviderBundle;
import app.availability.NetworkRequestHelper;
import app.callback.CallbackDispatcher;
import app.callback.RandomSource;
import app.callback.SecretKeyHolder;
import app.callback3.ResultCallback;
import app.captcha.CaptchaCallback;
import app.click.MultiCallback;
import app.command.StringUtil;
import app.component.ComponentHolder;
import app.component.ModuleRef;
import app.crash.AppInfo;
import app.crash.CrashRecord2;
import app.crash.LoginComponent;
import app.crash.MessageStore;
import app.crash.ReportUtils;
import app.crash.SessionInfo;
import app.crash.TaskScheduler;
import app.dns.DnsCacheManager;
import im.chat.client.main.login.LoginByCodeActivity;
import im.chat.client.main.login.ResetPasswordActivity;
import app.im.client.ui.login.account.AccountListActivity;
import app.im.client.ui.login.newui.NewAccountListActivity;
import app.im.client.ui.login.newui.NewLoginActivity;
import app.im.client.ui.login.newui.PrivacySettingActivity;
import app.inject.LifecycleHook;
import app.inject.ProviderUtils;
import app.listener.Listener;
import app.login.TaskCallback;
import app.login.ui.ServerIdReturnCallback;
import app.messaging.ProviderBinding;
import app.model.Config;
import app.model.DnsEntry;
import app.model.Item;
import app.model.Pair2;
import app.model.Record;
import app.net.NetworkHelper;
import app.net3.NetHelper;
import app.payment.PayFlow;
import app.provider.LazyProvider;
import app.quicklogin.PushMessagingFactory;
import app.quicklogin.ServiceFactory;
import app.serverid.listener.ServerIdSelectCallback;
import app.task2.DispatchTask;
import app.ui.pay.PayTypeDialog;
import app.ui.pay.SettingItemClickListener;
import app.util5.ServiceHelper;
import cache.CacheEntry;
import cache.CacheLookup;
import cache.RecentKeyCache;
import callbacks.ActivityCallback;
import pay.password.PayPasswordDialog;
import server.select.TaggedLog;

import com.alipay.sdk.app.AuthTask;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.chen.database.entity.User;
import com.pelrira.wallet.page.red.SendGroupRedPackageActivity;
import com.pelrira.wallet.page.red.SendRedPackageActivity;
import com.pelrira.wallet.page.red.SendTransferActivity;
import com.pelrira.wallet.page.transaction.CnSaleOrderDetailActivity;
import com.pelrira.wallet.page.transaction.MyTransactionOrderListActivity;
import com.pelrira.wallet.page.transaction.OptionalFragment;
import com.pelrira.wallet.page.transaction.SaleCnyActivity;
import com.pelrira.wallet.page.transaction.TransactionOrderDetailActivity;
import com.pelrira.wallet.widget.FormInputView;
import com.netease.nis.basesdk.Logger;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared callback whose behaviour depends on {@code kind}; {@code target} holds the object it acts on.
 */
public final class ActionCallback implements V2TIMValueCallback, HttpInterface, OnLoadMoreListener, OnRefreshListener,
        com.netease.nis.quicklogin.CarrierRequestReadyListener, OnOptionsSelectListener, SettingItemClickListener, ServerIdSelectCallback, CaptchaCallback, LifecycleHook, TaskCallback, ServerIdReturnCallback,
         V2TIMCallback, PayFlow {

    /**
     * Selects the branch in every multi-case callback, and so the type target must hold. Because
     * it is final, one instance keeps a single role for its whole life.
     */
    public final int kind;
    /**
     * The object the callbacks act on. Each method casts it to its own type: SimpleDateFormat in
     * storeMessages, Context in createComponents, SecretKeyHolder in loadSecretKey, ResultCallback
     * in get(). Pairing a method with the wrong target therefore fails at call time, not at
     * construction.
     */
    public Object target;

    /**
     * Derives target from kind alone. Kind 16 gets a CacheLookup, the type buildMessage casts to.
     * Kind 17 gets a Locale.US SimpleDateFormat, which storeMessages uses for crash timestamps.
     * Kind 19 leaves target null, and every other kind gets a CountDownLatch with count one.
     */
    public ActionCallback(int kind) {
        this.kind = kind;
        switch (kind) {
            case 16:
                this.target = new CacheLookup();
                new CopyOnWriteArrayList<>().add(new Listener());
                return;
            case 17:
                this.target = new SimpleDateFormat(
                        StringUnscrambler.unscramble("").intern(),
                        Locale.US);
                return;
            case 19:
                return;
            default:
                this.target = new CountDownLatch(1);
                return;
        }
    }

    /**
     * The fixed kind 13 ties this instance to the quick login path in a(), which casts target back
     * to QuickLoginPreMobileListener.
     */
    public ActionCallback(QuickLoginPreMobileListener b) {
        this.kind = 13;
        this.target = b;
    }

    /**
     * Used when the caller already holds the target, as createComponents does when it wraps a
     * ResultCallback with kind 23.
     */
    public ActionCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Requires an AuthTask target.
     */
    @Override
    public final void execute() {
        ((AuthTask) this.target).d();
    }

    /**
     * Kind 24 posts the work to an AccountListActivity with code 11. Any other kind posts it to a
     * NewAccountListActivity with code 13. Either way it runs on that activity's UI thread, and
     * the checked user is not passed along.
     */
    @Override
    public final void onUserReady(User checkedUser) {
        switch (kind) {
            case 24:
                ((AccountListActivity) target).runOnUiThread(new androidx.room.LoginScreenRunnable(this, 11));
                return;
            default:
                ((NewAccountListActivity) target).runOnUiThread(new androidx.room.LoginScreenRunnable(this, 13));
                return;
        }
    }

    @Override
    public final void verifyCaptcha(String token) {
        // The request is built from four values: the account and verification code stored on the
        // activity, and both password fields read at this moment. Edits made after the captcha
        // passes are therefore not sent.
        ResetPasswordActivity resetPasswordActivity = (ResetPasswordActivity) this.target;
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), resetPasswordActivity.account);
        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), resetPasswordActivity.verifyCode);
        String newPassword = resetPasswordActivity.etNewPassword.getText().toString();
        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), newPassword);
        String confirmPassword = resetPasswordActivity.etConfirmPassword.getText().toString();
        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), confirmPassword);
        // The loading dialog is shown before the call. The activity is passed as the response
        // handler together with request code 10043.
        NetHelper.showLoading(resetPasswordActivity, "", false);
        HttpClient.resetPwdByToken(baseRequestBean, resetPasswordActivity, 10043);
    }

    @Override
    public final void onItemClick() {
        // Requires a PayPasswordDialog target. The new type dialog uses that dialog's context.
        PayPasswordDialog payPasswordDialog = (PayPasswordDialog) target;
        PayTypeDialog payTypeDialog = new PayTypeDialog(payPasswordDialog.context);
        // Both dialogs are handed to the selection handler, so a choice in the type list can reach
        // the password dialog that opened it.
        payTypeDialog.setUp(new com.google.firebase.messaging.PayTypeSelectionHandler(payPasswordDialog, payTypeDialog, 3));
        payTypeDialog.show();
    }

    @Override
    public void a(com.netease.nis.quicklogin.CarrierLoginRequest loginConfig) {
        // Publishes the request on the shared session and stamps the static requestStartTime.
        // Later readers of the session then see this request and its start time.
        com.netease.nis.quicklogin.QuickLoginSession loginManager = com.netease.nis.quicklogin.QuickLoginSessionHolder.session;
        loginManager.currentRequest = loginConfig;
        com.netease.nis.quicklogin.QuickLoginSession.requestStartTime = System.currentTimeMillis();
        Logger.d(new StringBuilder(StringUnscrambler.unscramble("")
                .intern()).append(com.netease.nis.quicklogin.QuickLoginSession.requestStartTime).toString());
        com.netease.nis.quicklogin.CarrierLoginRequest currentConfig = loginManager.currentRequest;
        String token = loginManager.requestToken;
        QuickLoginPreMobileListener quickLoginPreMobileListener = (QuickLoginPreMobileListener) this.target;
        // getClass() throws NullPointerException when the request is null. Because this happens
        // before the try block, a null request propagates to the caller instead of reaching the
        // listener.
        currentConfig.getClass();
        // Any exception from fetchPreMobile is turned into onGetMobileNumberError with the session
        // token and the exception text, so the listener hears back on failure as well as success.
        try {
            currentConfig.a().fetchPreMobile(token, quickLoginPreMobileListener);
        } catch (Exception e) {
            e.printStackTrace();
            quickLoginPreMobileListener.onGetMobileNumberError(token, e.toString());
        }
    }

    /**
     * Returns the holder's key, loading or creating it only on the first call. The length is
     * checked on every call.
     */
    public byte[] loadSecretKey() {
        SecretKeyHolder holder = (SecretKeyHolder) this.target;
        byte[] key;
        // Locking on the holder means that concurrent first calls load or create the key only
        // once. Later callers only read holder.key.
        synchronized (holder) {
            if (!holder.initialized) {
                String prefKey = StringUnscrambler.unscramble("").intern();
                int type = holder.type;
                int length;
                // Type 1 needs 16 bytes and type 2 needs 32. Any other type reaches throw null,
                // which raises NullPointerException and leaves initialized false, so the next call
                // tries again.
                if (type != 1) {
                    if (type != 2) {
                        throw null;
                    }
                    length = 32;
                } else {
                    length = 16;
                }
                SharedPreferences prefs = (SharedPreferences) holder.prefs;
                String string = prefs.getString(prefKey, null);
                byte[] bytes;
                // With nothing stored, fresh random bytes are saved as Base64 using flag 0
                // (DEFAULT). commit() writes synchronously, so the key is on disk before this call
                // returns it.
                if (string == null) {
                    bytes = new byte[length];
                    ((RandomSource) holder.random).nextBytes(bytes);
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString(prefKey, Base64.encodeToString(bytes, 0));
                    edit.commit();
                } else {
                    bytes = Base64.decode(string, 0);
                }
                holder.key = bytes;
            }
            // Set even when the key was already loaded. Later calls skip straight to reading the
            // cached key.
            holder.initialized = true;
            key = (byte[]) holder.key;
        }
        // Runs outside the lock. A stored value that decodes to the wrong length, for example 24
        // bytes for type 1, throws IllegalStateException on this call and every later one, because
        // the cached key is never reloaded.
        checkLength(holder.type == 1 ? 16 : 32, StringUnscrambler.unscramble("").intern(), key);
        return key;
    }

    /**
     * Returns null when config has no entries. Otherwise it builds a Record from config, stamped
     * with System.nanoTime() as the creation time that findCachedMessage later ages against. It
     * may also store the Record in RecentKeyCache.
     */
    public Record buildMessage(Config config) {
        Pair2[] pair2Arr = config.entries;
        CacheEntry cachedEntry = null;
        if (pair2Arr != null && pair2Arr.length != 0) {
            String locale = config.locale;
            String note = config.note;
            String summary = config.summary;
            Record record = new Record();
            record.count = 0;
            record.time = 0L;
            String joined = "";
            record.target = "";
            record.items = null;
            record.locale = locale;
            record.summary = summary;
            record.note = note;
            record.weight = config.weight;
            record.mode = config.mode;
            record.entry = config.entry;
            record.time = System.nanoTime();
            record.items = new CopyOnWriteArrayList<>();
            Pair2[] entries = config.entries;
            // The record's count, in seconds, is the largest total among non-null entries, with a
            // floor of 60. Totals of 30 and 120 give 120, and totals of 10 and 45 give 60.
            int maxTtl = 60;
            for (Pair2 pair2 : entries) {
                if (pair2 != null) {
                    maxTtl = Math.max(maxTtl, pair2.total);
                    // An entry with an empty key still raises the count but adds no Item and no
                    // segment to joined.
                    if (!TextUtils.isEmpty(pair2.key)) {
                        Item item = new Item();
                        item.ratio = 0.0F;
                        item.label = pair2.key;
                        item.height = pair2.total;
                        item.width = 80;
                        joined = StringUtil.appendSegment(StringUtil.trimTrailingSeparator(joined), item.label,
                                StringUnscrambler.unscramble("").intern());
                        item.ratio = 9999;
                        record.items.add(item);
                    }
                }
            }
            record.count = maxTtl;
            // target is only replaced when joined holds more than one character. Otherwise it
            // keeps the empty value assigned above.
            if (joined.length() > 1) {
                record.target = StringUtil.substringOf(1, 0, joined);
            }
            CopyOnWriteArrayList items = record.items;
            if (items != null && !items.isEmpty()) {
            }
            ((CacheLookup) this.target).getClass();
            try {
            } catch (Exception | Error unused) {
            }
            // The cache key is built from summary, note and locale in that order.
            // findCachedMessage must pass the same three values in the same positions to reach
            // this record.
            String joinThree = NetHelper.joinThree(summary, record.note, config.locale);
            String mode = record.mode;
            boolean empty = TextUtils.isEmpty(mode);
            // Cache rules: a non-empty mode that differs from sharedMode is always stored. A mode
            // equal to sharedMode is stored only when the key already maps to an entry whose
            // request also has sharedMode. A shared-mode record therefore never creates a new key.
            // An empty mode is never stored.
            String sharedMode = StringUnscrambler.unscramble("").intern();
            if (!empty && !TextUtils.equals(mode, sharedMode)) {
                RecentKeyCache.put(joinThree, record);
            } else if (!TextUtils.isEmpty(mode) && TextUtils.equals(mode, sharedMode)) {
                if (joinThree != null) {
                    ConcurrentHashMap concurrentHashMap = RecentKeyCache.cache;
                    CacheEntry cacheEntry;
                    if (concurrentHashMap != null && concurrentHashMap.size() > 0) {
                        cacheEntry = (CacheEntry) concurrentHashMap.get(joinThree);
                    } else {
                        cacheEntry = null;
                    }
                    if (cacheEntry != null) {
                        cachedEntry = cacheEntry;
                    }
                } else {
                }
                if (cachedEntry != null) {
                    String cachedMode = cachedEntry.request.mode;
                    if (!TextUtils.isEmpty(cachedMode) && TextUtils.equals(cachedMode, sharedMode)) {
                        RecentKeyCache.put(joinThree, record);
                    }
                }
            }
            return record;
        }
        return null;
    }

    @Override
    public void onError(int code, String message) {
        switch (kind) {
            case 1:
                ToastUtil.toastShortMessage(StringUtil.formatErrorPrefix(code,
                        StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern())
                        .append(ErrorMessageConverter.convertIMError(code, message)).toString());
                return;
            case 2:
                break;
            default:
                String prefix = StringUnscrambler.unscramble("").intern();
                String separator = StringUnscrambler.unscramble("").intern();
                String errorText = StringUtil.formatErrorPrefix(code, prefix, separator)
                        .append(ErrorMessageConverter.convertIMError(code, message)).toString();
                TaggedLog.e(StringUnscrambler.unscramble("").intern(), errorText);
                ToastUtil.toastShortMessage(new StringBuilder(StringUnscrambler.unscramble("").intern())
                        .append(code).append(separator).append(ErrorMessageConverter.convertIMError(code, message))
                        .toString());
                ((PrivacySettingActivity) this.target).loadLoginUserInfo();
                break;
        }
    }

    @Override
    public void onComplete() {
    }

    /**
     * Looks up the record cached under the joined key and applies its count as a TTL in seconds.
     * Returns null on a miss, on expiry when bLogReportType is false, or when any Exception or
     * Error occurs.
     */
    public Record findCachedMessage(String locale, String note, String type, boolean bLogReportType) {
        try {
            String joinThree = NetHelper.joinThree(locale, note, type);
            System.nanoTime();
            CacheEntry cacheEntry;
            if (joinThree != null) {
                ConcurrentHashMap concurrentHashMap = RecentKeyCache.cache;
                if (concurrentHashMap != null && concurrentHashMap.size() > 0) {
                    cacheEntry = (CacheEntry) concurrentHashMap.get(joinThree);
                } else {
                    cacheEntry = null;
                }
                if (cacheEntry == null) {
                    cacheEntry = null;
                }
            } else {
                cacheEntry = null;
            }
            Record record;
            if (cacheEntry != null) {
                record = cacheEntry.request;
            } else {
                record = null;
            }
            System.nanoTime();
            // Hits whose record has an item list are reported to trackKey. Elapsed time below is
            // the nanoTime difference divided by 1e9 and truncated to whole seconds.
            if (record != null && record.items != null) {
                RecentKeyCache.trackKey(joinThree);
            }
            if (record != null) {
                long created = record.time;
                // Expired case. With count 60 and 61 seconds elapsed, a false flag returns null
                // because 61 is at least 30, while a true flag reports and returns the stale
                // record. Records from buildMessage have a count of at least 60, so a false flag
                // always gets null for them once they expire.
                if ((int) ((System.nanoTime() - created) / 1E09) > record.count) {
                    if (!bLogReportType) {
                        long createdAgain = record.time;
                        if ((int) ((System.nanoTime() - createdAgain) / 1E09) >= 30) {
                            return null;
                        }
                    }
                    DnsCacheManager.getInstance().getClass();
                    DnsCacheManager.report(2, note, type);
                    return record;
                }
                long createdAt = record.time;
                int elapsedSeconds = (int) ((System.nanoTime() - createdAt) / 1E09);
                // With ttl 60 the threshold is 6. At 55 seconds, 5 remain, so a refresh and a
                // report run; at 54 seconds, 6 remain, so nothing happens. With ttl 5 the tenth
                // truncates to 0 and is raised to 1, so a refresh runs only when 0 seconds remain.
                // The record is returned either way.
                int ttl = record.count;
                // Refresh ahead of expiry once less than a tenth of the TTL remains.
                if (ttl - elapsedSeconds < Math.max((int) (ttl * 0.1F), 1)) {
                    CacheLookup.scheduleRefresh(record);
                    DnsCacheManager.getInstance().getClass();
                    DnsCacheManager.report(2, note, type);
                }
            }
            return record;
        } catch (Exception | Error unused) {
        }
        return null;
    }

    private final void reserved0() {
    }

    /**
     * Turns crash records into SessionInfo rows and inserts each one into MessageStore. It then
     * passes the list on for upload, and saveBatch deletes the rows after a 200 response.
     */
    public void storeMessages(List list) {
        if (list != null && !list.isEmpty()) {
            Object[] countArgs = {list.size()};
            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1, countArgs);
            ArrayList arrayList = new ArrayList<>();
            // Skips a record that is null, has an empty key, or meets a null AppInfo. Each skip is
            // logged at level 2 and leaves the record out of both storage and upload.
            for (CrashRecord2 crashRecord2 : (List<CrashRecord2>) list) {
                SessionInfo sessionInfo;
                if (crashRecord2 != null) {
                    String processName = crashRecord2.processName;
                    String extraInfo = crashRecord2.extraInfo;
                    String tag = crashRecord2.tag;
                    long duration = crashRecord2.duration;
                    int flagged = crashRecord2.flagged ? 1 : 0;
                    long timestamp = crashRecord2.timestamp;
                    String key = crashRecord2.key;
                    if (!TextUtils.isEmpty(key)) {
                        AppInfo appInfo = AppInfo.getInstance();
                        if (appInfo == null) {
                            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 2);
                            sessionInfo = null;
                        } else {
                            StringBuilder sb = new StringBuilder(StringUnscrambler.unscramble("").intern());
                            sb.append(appInfo.abi);
                            sb.append(StringUnscrambler.unscramble("").intern());
                            sb.append(appInfo.appLabel);
                            sb.append(StringUnscrambler.unscramble("").intern());
                            sb.append(appInfo.packageName);
                            sb.append(StringUnscrambler.unscramble("").intern());
                            appInfo.flush();
                            StringUtil.appendFields(sb, appInfo.channel,
                                    StringUnscrambler.unscramble("").intern(), key,
                                    StringUnscrambler.unscramble("").intern());
                            // The timestamp is formatted through target, so target must hold a
                            // SimpleDateFormat such as the one kind 17 creates. Both flagged and
                            // debugMode are written as 1 or 0.
                            String detail = sb.append(flagged)
                                    .append(StringUnscrambler.unscramble("").intern())
                                    .append(((SimpleDateFormat) this.target).format(new Date(timestamp)))
                                    .append(StringUnscrambler.unscramble("").intern()).append(duration)
                                    .append(StringUnscrambler.unscramble("").intern()).append(appInfo.getUserId())
                                    .append(StringUnscrambler.unscramble("").intern())
                                    .append(appInfo.debugMode ? 1 : 0)
                                    .append(StringUnscrambler.unscramble("").intern()).append(processName)
                                    .append(StringUnscrambler.unscramble("").intern()).append(tag)
                                    .append(StringUnscrambler.unscramble("").intern()).append(appInfo.appId)
                                    .toString();
                            // Extra info is inserted into the detail string only when it is
                            // non-empty.
                            if (!TextUtils.isEmpty(extraInfo)) {
                                detail = StringUtil.insertSegment(detail,
                                        StringUnscrambler.unscramble("").intern(), extraInfo);
                            }
                            Object[] recordArgs = new Object[7];
                            recordArgs[0] = crashRecord2.tag;
                            recordArgs[1] = crashRecord2.key;
                            recordArgs[2] = timestamp;
                            recordArgs[3] = flagged != 0;
                            recordArgs[4] = duration;
                            recordArgs[5] = processName;
                            recordArgs[6] = crashRecord2.extraInfo;
                            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1, recordArgs);
                            // This name identifies the stored row. saveBatch later matches it
                            // through joinEntries to delete rows that were uploaded.
                            String name = tag + StringUnscrambler.unscramble("").intern() + key;
                            sessionInfo = new SessionInfo();
                            sessionInfo.name = name;
                            sessionInfo.timestamp = timestamp;
                            sessionInfo.detail = detail;
                        }
                    } else {
                        ReportUtils.log(StringUnscrambler.unscramble("").intern(), 2);
                        sessionInfo = null;
                    }
                } else {
                    ReportUtils.log(StringUnscrambler.unscramble("").intern(), 2);
                    sessionInfo = null;
                }
                if (sessionInfo != null) {
                    arrayList.add(sessionInfo);
                }
            }
            // Every row is inserted before any upload. A failed insert is logged and the loop
            // continues, so the other rows are still stored.
            int size = arrayList.size();
            int index = 0;
            while (index < size) {
                Object[] sessionArgs = new Object[3];
                Object entry = arrayList.get(index);
                index++;
                SessionInfo sessionInfo = (SessionInfo) entry;
                sessionArgs[0] = sessionInfo.name;
                sessionArgs[1] = sessionInfo.timestamp;
                sessionArgs[2] = sessionInfo.detail;
                ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1, sessionArgs);
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(StringUnscrambler.unscramble("").intern(), sessionInfo.name);
                    contentValues.put(StringUnscrambler.unscramble("").intern(), Long.valueOf(sessionInfo.timestamp));
                    contentValues.put(StringUnscrambler.unscramble("").intern(), sessionInfo.detail);
                    MessageStore.getInstance().insertRows(StringUnscrambler.unscramble("").intern(), contentValues);
                } catch (Throwable th) {
                    ReportUtils.logThrowable(3, th);
                }
            }
            // On the main thread, the list is handed to TaskScheduler inside a DispatchTask with
            // code 8. On any other thread, uploadRecords runs directly on the caller's thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                TaskScheduler.getInstance().execute(new DispatchTask(arrayList, 8));
            } else {
                uploadRecords(arrayList);
            }
            return;
        }
        // Reached only for a null or empty list. It logs and does nothing else.
        ReportUtils.log(StringUnscrambler.unscramble("").intern(), 2);
    }

    private final void reserved1() {
    }

    /**
     * Does nothing for a null record or a null entry. hitCount is incremented atomically, and
     * maxScore keeps the highest weight seen: weights 3, then 7, then 5 leave 7. Errors are
     * swallowed so the caller is never interrupted.
     */
    public void markRead(Record record) {
        if (record != null) {
            try {
                DnsEntry dnsEntry = record.entry;
                if (dnsEntry != null) {
                    dnsEntry.hitCount.incrementAndGet();
                    dnsEntry.maxScore = Math.max(record.weight, dnsEntry.maxScore);
                }
            } catch (Exception | Error unused) {
            }
        }
    }

    private final void reserved3() {
    }

    /**
     * Requires a Context target and throws IllegalStateException naming Context when it is null.
     * It then wires one shared ResultCallback, messaging provider and MultiCallback into every
     * component it creates.
     */
    public ComponentHolder createComponents() {
        Context context = (Context) this.target;
        if (context == null) {
            throw new IllegalStateException(Context.class.getCanonicalName()
                    + StringUnscrambler.unscramble("").intern());
        }
        ComponentHolder componentHolder = new ComponentHolder();
        componentHolder.moduleProvider = ProviderUtils.singleton(ModuleRef.INSTANCE);
        ResultCallback resultCallback = new ResultCallback(context, 22);
        componentHolder.resultCallback = resultCallback;
        // This kind 23 instance wraps the ResultCallback, so its get() can read the Context back
        // out of it.
        ActionCallback helperCallback = new ActionCallback(resultCallback, 23);
        componentHolder.helperProvider = ProviderUtils.singleton(new ServiceHelper(resultCallback, helperCallback, 23));
        ResultCallback holderCallback = componentHolder.resultCallback;
        // Must be assigned before the messaging provider is built, because the ProviderBinding
        // reads this field.
        componentHolder.activityCallback = new ActivityCallback(holderCallback, 2);
        LazyProvider dispatcherProvider = ProviderUtils.singleton(new CallbackDispatcher(holderCallback, 26));
        ActivityCallback activityCallback = componentHolder.activityCallback;
        LazyProvider messagingProvider = ProviderUtils.singleton(new ProviderBinding(activityCallback, dispatcherProvider, 1));
        componentHolder.messagingProvider = messagingProvider;
        NetworkHelper networkHelper = new NetworkHelper();
        ResultCallback componentCallback = componentHolder.resultCallback;
        MultiCallback multiCallback = new MultiCallback(componentCallback, messagingProvider, 6, networkHelper);
        LazyProvider moduleProvider = componentHolder.moduleProvider;
        LazyProvider helperProvider = componentHolder.helperProvider;
        // The same messaging provider fills two constructor slots here, and four fields of the
        // service factory below.
        LoginComponent loginComponent = new LoginComponent(moduleProvider, helperProvider, multiCallback, messagingProvider, messagingProvider);
        ServiceFactory serviceFactory = new ServiceFactory(0);
        serviceFactory.encoding = componentCallback;
        serviceFactory.valueMaps = helperProvider;
        serviceFactory.pendingKeys = messagingProvider;
        serviceFactory.dataMap = multiCallback;
        serviceFactory.decodedCache = moduleProvider;
        serviceFactory.decoder = messagingProvider;
        serviceFactory.request = messagingProvider;
        PushMessagingFactory pushMessagingFactory = new PushMessagingFactory();
        pushMessagingFactory.executorProvider = moduleProvider;
        pushMessagingFactory.senderId = messagingProvider;
        pushMessagingFactory.policyProvider = multiCallback;
        pushMessagingFactory.eventProvider = messagingProvider;
        // Built last because ProviderBundle needs the login component, service factory and push
        // factory, which in turn need all the earlier providers.
        componentHolder.serviceProvider = ProviderUtils.singleton(new ProviderBundle(loginComponent, serviceFactory, 6, pushMessagingFactory));
        return componentHolder;
    }

    @Override
    public final void onError(String str) {
    }

    @Override
    public final void onSuccess() {
        // Logs, then reloads user info. The default branch of onError does the same reload, so the
        // privacy screen refreshes whether the call succeeds or fails.
        TaggedLog.i(StringUnscrambler.unscramble("").intern(),
                StringUnscrambler.unscramble("").intern());
        ((PrivacySettingActivity) this.target).loadLoginUserInfo();
    }

    @Override
    public final void onSuccess(Object obj) {
        // Kind 1 shows the first group result's member count through a format string, and an empty
        // list leaves the view unchanged. Any other kind copies the first user's ID and nickname
        // into a SendRedPackageActivity, so it needs at least one entry.
        switch (kind) {
            case 1:
                List list = (List) obj;
                SendGroupRedPackageActivity sendGroupRedPackageActivity = (SendGroupRedPackageActivity) this.target;
                if (list.size() > 0) {
                    Object[] objArr = new Object[1];
                    V2TIMGroupInfoResult v2TIMGroupInfoResult = (V2TIMGroupInfoResult) list.get(0);
                    v2TIMGroupInfoResult.getGroupInfo().getCustomInfo();
                    v2TIMGroupInfoResult.getGroupInfo().getMemberCount();
                    TextView textView = sendGroupRedPackageActivity.memberCountView;
                    objArr[0] = v2TIMGroupInfoResult.getGroupInfo().getMemberCount();
                    textView.setText(String.format(StringUnscrambler.unscramble("").intern(), objArr));
                }
                return;
            default:
                V2TIMUserInfo v2TIMUserInfo = (V2TIMUserFullInfo) ((List) obj).get(0);
                SendRedPackageActivity sendRedPackageActivity = (SendRedPackageActivity) this.target;
                sendRedPackageActivity.userId = v2TIMUserInfo.getUserID();
                sendRedPackageActivity.nickName = v2TIMUserInfo.getNickName();
                return;
        }
    }

    @Override
    public final void onFailure(int i, String str) {
        // Every kind shows the server message as a short toast. The code i is not used.
        switch (kind) {
            case 3:
                ToastUtil.toastShortMessage(str);
                break;
            case 5:
                ToastUtil.toastShortMessage(str);
                break;
            case 9:
                ToastUtil.toastShortMessage(str);
                break;
            default:
                ToastUtil.toastShortMessage(str);
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        MyTransactionOrderListActivity myTransactionOrderListActivity = (MyTransactionOrderListActivity) this.target;
        // The page is incremented before loadOrders so that the loader requests the next page
        // rather than the current one.
        myTransactionOrderListActivity.pageNumber++;
        myTransactionOrderListActivity.loadOrders();
    }

    @Override
    public void onOptionsSelect(int i, int i2, int i3, View view) {
        // Only the first-column index i is used. The stored index and the displayed text both come
        // from the same position in selectDataList.
        FormInputView formInputView = (FormInputView) this.target;
        formInputView.selectedIndex = i;
        formInputView.selectContentView.setText((CharSequence) formInputView.selectDataList.get(i));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        OptionalFragment optionalFragment = (OptionalFragment) target;
        // Resetting to page 1 before reloading makes a pull-to-refresh start again from the first
        // page.
        optionalFragment.page = 1;
        optionalFragment.loadOrderList();
    }

    /**
     * Returns an empty string for an empty list. Otherwise each SessionInfo name is wrapped on
     * both sides by one string, and neighbouring entries are separated by another. Names a, b, c
     * give wrapper a wrapper, separator, wrapper b wrapper, separator, wrapper c wrapper.
     */
    public static String joinEntries(List list) {
        Iterator iterator = list.iterator();
        if (!iterator.hasNext()) {
            return "";
        }
        String wrapper;
        StringBuilder builder = new StringBuilder(wrapper = StringUnscrambler.unscramble("").intern());
        builder.append(((SessionInfo) iterator.next()).name);
        builder.append(wrapper);
        while (iterator.hasNext()) {
            builder.append(StringUnscrambler.unscramble("").intern());
            builder.append(((SessionInfo) iterator.next()).name);
            builder.append(wrapper);
        }
        return builder.toString();
    }

    @Override
    public final void onReturn(Object obj) {
        // Kind 21 puts the returned string into the LoginByCodeActivity's deviceInput. Any other
        // kind stores it as NewLoginActivity.serviceId before calling updateServiceLabels, so the
        // labels read the new id.
        switch (kind) {
            case 21:
                ((LoginByCodeActivity) this.target).deviceInput.setText((String) obj);
                return;
            default:
                NewLoginActivity newLoginActivity = (NewLoginActivity) this.target;
                newLoginActivity.serviceId = (String) obj;
                newLoginActivity.updateServiceLabels();
                return;
        }
    }

    @Override
    public final void onSuccess(int i, BaseResponseData baseResponseData) {
        // Kind 3 closes the transfer screen without a toast, and kind 9 toasts and then closes.
        // Kind 5 and every other kind toast the server message and reload their order detail.
        switch (kind) {
            case 3:
                ((SendTransferActivity) this.target).finish();
                return;
            case 5:
                ToastUtil.toastShortMessage(baseResponseData.getMsg());
                CnSaleOrderDetailActivity cnSaleOrderDetailActivity = (CnSaleOrderDetailActivity) this.target;
                cnSaleOrderDetailActivity.loadOrderDetail();
                return;
            case 9:
                ToastUtil.toastShortMessage(baseResponseData.getMsg());
                ((SaleCnyActivity) this.target).finish();
                return;
            default:
                ToastUtil.toastShortMessage(baseResponseData.getMsg());
                TransactionOrderDetailActivity transactionOrderDetailActivity = (TransactionOrderDetailActivity) this.target;
                transactionOrderDetailActivity.loadOrderDetail();
                return;
        }
    }

    private final void reserved4(int i, String str) {
    }

    /**
     * Posts the detail strings of up to 29 sessions as a JSON array. After an HTTP 200 it deletes
     * exactly the posted batch from storage through saveBatch.
     */
    public static void uploadRecords(ArrayList list) {
        List batch = list;
        boolean empty = list.isEmpty();
        int index = 0;
        if (empty) {
            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1);
            return;
        }
        Object[] countArgs = {list.size()};
        ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1, countArgs);
        // With 31 entries, subList(0, 29) sends the first 29, because the end index is exclusive.
        // A list of exactly 30 is sent whole. batch is a view of list, not a copy.
        if (list.size() > 30) {
            batch = list.subList(0, 29);
        }
        ArrayList details = new ArrayList<>();
        for (SessionInfo sessionInfo : (List<SessionInfo>) batch) {
            details.add(sessionInfo.detail);
        }
        Pair pair;
        // Any Throwable while building the body or posting yields pair (-1, message). The check
        // below therefore never sees 200 after a failure.
        try {
            HashMap headers = new HashMap<>();
            headers.put(StringUnscrambler.unscramble("").intern(),
                    StringUnscrambler.unscramble("").intern());
            JSONObject body = new JSONObject();
            body.put(StringUnscrambler.unscramble("").intern(),
                    StringUnscrambler.unscramble("").intern())
                    .put(StringUnscrambler.unscramble("").intern(),
                    StringUnscrambler.unscramble("").intern())
                    .put(StringUnscrambler.unscramble("").intern(),
                    StringUnscrambler.unscramble("").intern())
                    .put(StringUnscrambler.unscramble("").intern(),
                    StringUnscrambler.unscramble("").intern());
            JSONArray array = new JSONArray();
            int size = details.size();
            while (index < size) {
                Object detail = details.get(index);
                index++;
                array.put((String) detail);
            }
            body.put(StringUnscrambler.unscramble("").intern(), array);
            pair = ReportUtils.httpPost(body.toString(), headers);
        } catch (Throwable th) {
            ReportUtils.logThrowable(3, th);
            pair = new Pair<>(-1, th.getMessage());
        }
        Object[] resultArgs = {pair.first, pair.second};
        ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1, resultArgs);
        // Only a 200 response deletes rows, and only those in batch. Entries beyond the batch stay
        // stored.
        if (((Integer) pair.first).intValue() == 200) {
            saveBatch(batch);
        }
    }

    private final void reserved2() {
    }

    /**
     * Needs a ResultCallback target whose own target is a Context, like the kind 23 instance from
     * createComponents. Each call returns a new MultiCallback.
     */
    public Object get() {
        Context context = (Context) ((ResultCallback) this.target).target;
        NetworkHelper networkHelper = new NetworkHelper();
        NetworkRequestHelper networkRequestHelper = new NetworkRequestHelper();
        return new MultiCallback(context, networkHelper, 4, networkRequestHelper);
    }

    /**
     * Throws when the length differs. For example, expecting 32 but receiving 16 produces a
     * message that includes name, 32 and 16.
     */
    public static void checkLength(int expected, String name, byte[] bytes) {
        if (bytes.length != expected) {
            throw new IllegalStateException(name
                    + StringUnscrambler.unscramble("").intern()
                    + expected
                    + StringUnscrambler.unscramble("").intern() + bytes.length);
        }
    }

    /**
     * Removes the stored rows whose names are in the list. An empty list only logs. The selection
     * wraps joinEntries(list), and a failing delete is logged and swallowed, leaving the rows in
     * place.
     */
    public static void saveBatch(List list) {
        if (list.isEmpty()) {
            Object[] emptyArgs = new Object[0];
            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1, emptyArgs);
            return;
        }
        Object[] countArgs = {list.size()};
        ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1, countArgs);
        try {
            Object[] selectionArgs = new Object[1];
            String selection = new StringBuilder(StringUnscrambler.unscramble("").intern())
                    .append(joinEntries(list)).append(StringUnscrambler.unscramble("").intern()).toString();
            selectionArgs[0] = selection;
            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1, selectionArgs);
            MessageStore.getInstance().deleteRows(StringUnscrambler.unscramble("").intern(), selection);
        } catch (Throwable th) {
            ReportUtils.logThrowable(3, th);
        }
    }

    @Override
    public String toString() {
        // Kind 18 needs a String target, which it returns wrapped in a prefix and a closing '>'.
        // Every other kind falls back to Object.toString.
        switch (kind) {
            case 18:
                return new StringBuilder(StringUnscrambler.unscramble("").intern()).append((String) target).append('>')
                        .toString();
            default:
                return super.toString();
        }
    }
}
