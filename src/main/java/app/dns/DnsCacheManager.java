/*
 * Keeps one process-wide DNS resolution manager. Its constructor records the app context, sorts
 * the current network into a class, reads two required values from the manifest meta-data, builds
 * the memory cache, dispatcher and resolver, and schedules a periodic maintenance task. Per-key
 * entries live in the static cache map, keyed by profile, host and group joined together. query
 * looks up a record in the memory cache behind the dispatcher and can fall back to the resolver.
 * updateHosts queries each host and passes every miss to report, while refreshNetwork, registered
 * as a network-change listener, resets host state and queries the saved hosts again when the
 * network class changes.
 */
package app.dns;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import app.build.NativeLoader;
import app.callback.AppUtils;
import app.callback.CallbackDispatcher;
import app.callback3.ResultCallback;
import app.chat.ActionCallback;
import app.dispatch.DnsLookupManager;
import app.availability.NetworkRequestHelper;
import app.listener.Listener;
import app.model.DnsEntry;
import app.model.Config;
import app.model.Record;
import app.net3.NetHelper;
import app.profile.AppEnv;
import app.profile.DeviceUtils;
import app.util2.AuthUtils;

import com.alibaba.pdns.jni.Jni;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class DnsCacheManager {

    /**
     * Set only inside getInstance under the class lock; volatile so the unlocked first read in
     * getInstance sees a fully constructed object.
     */
    public static volatile DnsCacheManager instance = null;
    public static final int ttlSeconds = 3600;
    public static final int sweepSeconds = 60;
    public static final int maxAttempts = 3;
    public static final int maxRetry = 30;
    public static volatile AtomicLong requestCount =  new AtomicLong();
    /**
     * Shared across threads; maps the key from NetHelper.joinThree(profile, host, group) to its
     * DnsEntry, filled by getOrCreate.
     */
    public static final ConcurrentHashMap cache =  new ConcurrentHashMap();
    /**
     * Selects the branch in refreshNetwork: while false the last channel is reused, otherwise a
     * list name is chosen from networkStack.
     */
    public boolean sending = false;

    /**
     * Replaced with a new list by updateHosts and copied again by refreshNetwork, so the same
     * hosts are queried again after a network change.
     */
    public static CopyOnWriteArrayList hostList = new CopyOnWriteArrayList();
    public static String channel;
    /**
     * Last network class seen: -1 for no connection, 0 for raw state 1, 1 for raw states 2 to 5;
     * refreshNetwork compares against it to detect a change.
     */
    public volatile int networkType = -1;
    public ActionCallback memCache = null;
    public CallbackDispatcher cacheHolder = null;
    public NetworkRequestHelper stats = null;
    public ResultCallback resolver = null;

    /**
     * Five core threads made by WorkerThreadFactory mode 0; runs the periodic TaskRunner mode 0.
     */
    public final ScheduledThreadPoolExecutor executor;
    public static final String logTag = StringUnscrambler.unscramble("").intern();
    public static String emptyString = "";
    /**
     * intervalMs is a compile-time constant, so this is 60000 and the maintenance task first runs
     * after 60 seconds and then every 60 seconds.
     */
    public final int period = DnsCacheManager.intervalMs;


    /**
     * Filled by loadMetaData from the manifest; TaskRunner mode 1 sends no request while this or
     * metaTokenB is empty.
     */
    public static String metaTokenA = "";


    public static String metaTokenB = "";
    public static volatile String token = "";
    /**
     * Result of Jni.getNetworkStack, or 0 when the native call throws; picks the list name in
     * refreshNetwork.
     */
    public static int networkStack = 0;

    /**
     * Current profile from AppEnv; first part of the cache keys built by report and the profile
     * handed to the memory cache in query.
     */
    public static String profile = "";


    public static final int intervalMs = 60000;
    /**
     * Needs to be set before the first getInstance call: the constructor copies it to AppUtils,
     * and loadMetaData fails without it.
     */
    public static Context appContext = null;
    /**
     * While this is empty, report does nothing except print a stack trace.
     */
    public static String appId = null;

    static {
        // 未使用的标志对象
        new AtomicBoolean(false);
    }

    /**
     * Runs once through getInstance. Setup inside the try is best-effort: a throw, such as
     * loadMetaData rejecting missing meta-data, skips every later step and leaves memCache,
     * cacheHolder, stats and resolver null, yet the executor below is still created.
     */
    public DnsCacheManager() {
        try {
            AppEnv.getInstance();

            // Stores the application-level context in AppEnv, replacing the stored one only when
            // it differs.
            if(appContext != null){
                try {
                    Context c = appContext.getApplicationContext();
                    if (AppEnv.appContext != c) {
                        AppEnv.appContext = c;
                    }
                } catch (Exception | Error ignored){ }
            }

            AppEnv appEnv = AppEnv.getInstance();
            // 按当前网络状态归类网络类型
            try {
                // Raw states -1 and 0 map to -1, 1 maps to 0, 2 through 5 map to 1; any other
                // value leaves AppEnv.networkType unchanged.
                switch (NetHelper.getNetworkState()) {
                    case -1:
                    case 0:
                        appEnv.networkType = -1;
                        break;
                    case 1:
                        appEnv.networkType = 0;
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        appEnv.networkType = 1;
                        break;
                    default:
                        break;
                }
            } catch (Exception | Error ignored) { }
            networkType = appEnv.networkType;

            profile = AppEnv.getInstance().getProfile();

            // 读取字段以触发 NativeLoader 的类初始化
            int stack = 0;
            try {
                // Any Throwable from the native call leaves the stack value at 0.
                stack = Jni.getNetworkStack();
            } catch (Throwable ignored) { }
            networkStack = stack;

            // 初始化
            HostCache.startTime = System.nanoTime();

            DeviceUtils.registerActionReceiver(appContext);
            // Network-change notifications from DeviceUtils reach refreshNetwork through this
            // listener.
            DeviceUtils.networkChangeListeners.add(this::refreshNetwork);

            // Has to come before loadMetaData, which reads the package manager through
            // AppUtils.appContext.
            AppUtils.appContext = appContext;
            loadMetaData();

            HostCache.loadDefaults();

            memCache = new ActionCallback(16);

            cacheHolder = new CallbackDispatcher(12);

            // query reaches the memory cache only through cacheHolder.target, so this link has to
            // be set for cached lookups to work.
            cacheHolder.target = this.memCache;
            stats = new NetworkRequestHelper();
            // 解析器初始化
            resolver = new ResultCallback(14);

            CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

            listeners.add(new Listener());

        } catch (Exception | Error e){
            // Failures are printed and swallowed; the object is still returned with whatever setup
            // completed.
            e.printStackTrace();
        }

        System.nanoTime();

        // Built outside the try, so the periodic task runs even when setup failed.
        executor = new ScheduledThreadPoolExecutor(5,new WorkerThreadFactory(0));
        if(!executor.isShutdown()){

            // scheduleAtFixedRate cancels all later runs once a run throws, which is why
            // TaskRunner mode 0 catches everything.
            executor.scheduleAtFixedRate(new TaskRunner(0), period, period, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Fills metaTokenB and then metaTokenA from the app's manifest meta-data, each only while it
     * is empty. A missing context, a missing key or an empty value makes it throw
     * IllegalArgumentException, and since B is read first, a failure there leaves A unread.
     */
    public static void loadMetaData() {
        boolean empty = TextUtils.isEmpty(metaTokenB);
        String stripPattern = StringUnscrambler.unscramble("").intern();
        String messageSuffix = StringUnscrambler.unscramble("").intern();
        String noContextMessage = StringUnscrambler.unscramble("").intern();
        String metaKey = StringUnscrambler.unscramble("").intern();

        if (empty || TextUtils.equals(metaTokenB, "")) {
            String fetchedB = "";
            try {
                if (AppUtils.appContext == null) {
                    throw new RuntimeException(noContextMessage);
                }
                
                ApplicationInfo ai = AppUtils.appContext.getPackageManager()
                        .getApplicationInfo(AppUtils.appContext.getPackageName(), PackageManager.GET_META_DATA);
                // Throws NullPointerException when the manifest has no meta-data bundle; the catch
                // turns that into an empty value and therefore into the exception below.
                ai.metaData.getString(metaKey);
                
                BaseBundle bundle = ai.metaData;
                if (bundle != null) {
                    fetchedB = bundle.getString(StringUnscrambler.unscramble("").intern());
                }
            } catch (Exception | Error ignored) {
                fetchedB = "";
            }
            
            if (TextUtils.isEmpty(fetchedB) || TextUtils.equals(fetchedB, "")) {
                // Thrown outside the try, so it reaches the caller; the constructor's catch
                // absorbs it.
                throw new IllegalArgumentException(StringUnscrambler.unscramble("").intern().concat(messageSuffix));
            }
            if (!TextUtils.isEmpty(fetchedB)) {
                // replaceAll treats stripPattern as a regular expression and removes every match.
                metaTokenB = fetchedB.replaceAll(stripPattern, "");
            }
        }

        // Same read for the second key; here a null bundle fails at the getString call instead of
        // being checked.
        if (TextUtils.isEmpty(metaTokenA) || TextUtils.equals(metaTokenA, "")) {
            String fetchedA = "";
            try {
                if (AppUtils.appContext == null) {
                    throw new RuntimeException(noContextMessage);
                }
                
                ApplicationInfo ai = AppUtils.appContext.getPackageManager()
                        .getApplicationInfo(AppUtils.appContext.getPackageName(), PackageManager.GET_META_DATA);
                ai.metaData.getString(metaKey);
                Bundle bundle = ai.metaData;
                bundle.toString();
                fetchedA = bundle.getString(StringUnscrambler.unscramble("").intern());
            } catch (Exception | Error ignored) { }
            
            if (TextUtils.isEmpty(fetchedA) || TextUtils.equals(fetchedA, "")) {
                throw new IllegalArgumentException(StringUnscrambler.unscramble("").intern().concat(messageSuffix));
            }
            if (!TextUtils.isEmpty(fetchedA)) {
                metaTokenA = fetchedA.replaceAll(stripPattern, "");
            }
        }
    }

    /**
     * Returns the stored entry for the joined key, or on a miss creates one with only profile set
     * and stores it. Integer.parseInt throws NumberFormatException for a non-numeric group before
     * the put, so group "1" is cached while group "x" throws and stores nothing.
     */
    public static DnsEntry getOrCreate(String profile, String host, String group) {
        String key = NetHelper.joinThree(profile, host, group);

        if(cache.get(key) != null) {
            return (DnsEntry)cache.get(key);
        }

        DnsEntry entry = new DnsEntry();
        entry.profile = profile;

        Integer.parseInt(group);
        cache.put(key, entry);

        return entry;
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static DnsCacheManager getInstance() {
        if(instance == null){
            synchronized (DnsCacheManager.class){
                if(instance == null){
                    instance = new DnsCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * As updateHosts calls it, the second argument is the host and the third the type. Online, the
     * lookup goes to DnsLookupManager.resolveAsync. Offline, the entry keyed by the current
     * profile, host and type adds one to its offline count. Every exception, including the one for
     * an empty appId, is printed and never reaches the caller.
     */
    public static void report(int eventType, String profile, String extra) {
        try {
            if (AuthUtils.isNotEmpty(appId)) {
                if (NetHelper.isNetworkAvailable()) {
                    DnsLookupManager.getInstance().resolveAsync(profile, extra, eventType);
                } else {
                    getOrCreate(DnsCacheManager.profile, profile, extra).offlineCount.incrementAndGet();
                }
                return;
            }
            throw new RuntimeException(StringUnscrambler.unscramble("").intern());
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the native stack and network class again. With no connection it only records -1, and
     * with an unchanged class it stops. Otherwise it reloads the profile, drops cached hosts,
     * resets the weights of the three host lists, requests a refresh and queries the saved host
     * list again.
     */
    public final void refreshNetwork() {
        // 读取字段以触发 NativeLoader 的类初始化
        int stack = 0;
        try {
            stack = Jni.getNetworkStack();
        } catch (Throwable ignored) { }
        networkStack = stack;

        AppEnv appEnv = AppEnv.getInstance();
        // 按当前网络状态归类网络类型
        try {
            switch (NetHelper.getNetworkState()) {
                case -1:
                case 0:
                    appEnv.networkType = -1;
                    break;
                case 1:
                    appEnv.networkType = 0;
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    appEnv.networkType = 1;
                    break;
                default:
                    break;
            }
        } catch (Exception | Error ignored) { }
        int newNetType = appEnv.networkType;
        
        // Storing -1 makes the next connected state differ: going 0, then -1, then 0 resets the
        // caches on reconnect even though the class is the same as before.
        if (newNetType == -1) {
            networkType = newNetType;
            return;
        }
        
        if (networkType == newNetType) {
            return;
        }

        networkType = newNetType;
        profile = AppEnv.getInstance().getProfile();
        
        HostCache.cacheMap.clear();
        HostCache.resetWeights(HostCache.primaryList);
        HostCache.resetWeights(HostCache.secondaryList);
        HostCache.resetWeights(HostCache.tertiaryList);
        HostCache.requestRefresh(false);
        
        // With sending false the hosts are queried again under the channel last passed to
        // updateHosts.
        if (!sending) {
            // toArray takes a snapshot, because updateHosts replaces hostList with a new list.
            String[] hosts = (String[]) hostList.toArray(new String[0]);
            updateHosts(channel, hosts);
        } else {
            String networkStackList = StringUnscrambler.unscramble("").intern();
            
            // Stack values 2 and 3 pick other list names; 1, 0 and any other value keep the
            // default read just above.
            switch (networkStack) {
                case 1:
                    break;
                case 2:
                    networkStackList = StringUnscrambler.unscramble("").intern();
                    break;
                case 3:
                    networkStackList = StringUnscrambler.unscramble("").intern();
                    break;
            }
            
            String[] list = (String[]) hostList.toArray(new String[0]);
            sending = true;
            updateHosts(networkStackList, list);
        }
    }

    /**
     * Returns null unless DomainTrie.isBlocked(host) is true; the second argument is what
     * updateHosts passes as the type. A cached record counts only when it has items and an entry,
     * and then the entry's hit count goes up. Otherwise, when fallback is set, the resolver builds
     * a Config, the memory cache turns it into a record, and that record, possibly null, goes to
     * markRead and is returned. Any exception gives null.
     */
    public final Record query(String host, String profile, boolean forceRefresh, boolean fallback) {
        Record result = null;
        if (DomainTrie.isBlocked(host)) {
            String profile1 = DnsCacheManager.profile;

            CallbackDispatcher dispatcher = cacheHolder;
            if (dispatcher != null) {
                ActionCallback mem = (ActionCallback)dispatcher.target;
                try {
                    Record cached = null;
                    if (mem != null) {
                        cached = mem.findCachedMessage(profile1, host, profile, forceRefresh);
                    }

                    if (cached != null && cached.items != null) {
                        DnsEntry header = cached.entry;
                        if (header != null) {
                            result = cached;
                            header.hitCount.incrementAndGet();
                            header.hitCount.longValue();
                            return result;
                        }
                    } else if (fallback) {
                        // Reads resolver and memCache from the singleton; either one being null,
                        // as after a failed setup, gives a null record.
                        DnsCacheManager manager = getInstance();
                        Record resolved;
                        try {
                            ResultCallback res = manager.resolver;
                            if (res != null && manager.memCache != null) {
                                Config request = res.lookup(host, profile);
                                if (request != null) {
                                    resolved = manager.memCache.buildMessage(request);
                                } else {
                                    resolved = null;
                                }
                            } else {
                                resolved = null;
                            }
                        } catch (Exception | Error e) {
                            resolved = null;
                        }
                        // markRead receives the resolved record even when it is null.
                        if (mem != null) {
                            mem.markRead(resolved);
                            result = resolved;
                        }
                    }
                } catch (Exception | Error e) {
                }
            }
        }
        return result;
    }

    /**
     * channel and hostList are stored before the null check so refreshNetwork can replay them;
     * each call also adds one to DnsEntry.updateCount.
     */
    public final void updateHosts(String type, String[] hosts) {
        channel = type;
        hostList = new CopyOnWriteArrayList(Arrays.asList(hosts));
        DnsEntry.updateCount.incrementAndGet();
        if (type == null || hosts == null) {
            return;
        }
        // One particular type expands into two fixed types per host, so a list of 3 hosts leads to
        // up to 6 queries and 6 reports.
        if (!TextUtils.isEmpty(type) && type.equals(StringUnscrambler.unscramble("").intern())) {
            for (String host : hosts) {
                String t1 = StringUnscrambler.unscramble("").intern();
                // Neither forceRefresh nor fallback is set, so only a memory-cache hit avoids a
                // report; each miss is reported with event type 1.
                if (query(host, t1, false, false) == null) {
                    report(1, host, t1);
                }
                String t2 = StringUnscrambler.unscramble("").intern();
                if (query(host, t2, false, false) == null) {
                    report(1, host, t2);
                }
            }
        } else {
            for (String host : hosts) {
                if (query(host, type, false, false) == null) {
                    report(1, host, type);
                }
            }
        }
    }
}
