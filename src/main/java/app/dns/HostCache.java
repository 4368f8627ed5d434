/*
 * Keeps seed addresses for three fixed host names as weighted CacheEntry lists, builds signed
 * lookup URLs, and chooses which entry to use next. loadDefaults fills primaryList, secondaryList
 * and tertiaryList from the built-in arrays, then queues two TaskRunner jobs on
 * ExecutorHolder.executor. pickRandomHost asks pickHost for the lowest-weight entry of mainList,
 * altList or defaultList, which pickFirst re-sorts now and then, and falls back to a random seed
 * entry. needsRefresh judges the age of a list head against its ttl. All of this state sits in
 * static fields shared by every caller.
 */
package app.dns;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;
import app.availability.NetworkRequestHelper;
import app.dispatch.DnsLookupManager;
import app.listener.Listener;
import app.model.CacheEntry;
import app.net.UiUtils;
import app.net3.NetHelper;
import app.report.ExecutorHolder;
import app.report.ReportService;
import app.util2.AuthUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class HostCache {
    public static final String[] primaryHosts = new String[]{StringUnscrambler._se_v1("").intern(),
            StringUnscrambler._se_v1("").intern()};
    public static final String[] backupHosts = new String[]{StringUnscrambler._se_v1("").intern(),
            StringUnscrambler._se_v1("").intern()};
    public static final String[] fallbackHosts = new String[]{StringUnscrambler._se_v1("").intern()};
    public static final CopyOnWriteArrayList primaryList = new CopyOnWriteArrayList();
    public static final CopyOnWriteArrayList secondaryList = new CopyOnWriteArrayList();
    public static final CopyOnWriteArrayList tertiaryList = new CopyOnWriteArrayList();
    public static final NetworkRequestHelper helper = new NetworkRequestHelper();

    /**
     * Seeds the three lists before any refresh is queued, so the random fallback in pickRandomHost
     * has entries even when nothing has been fetched; both queuing calls return without work when
     * NetHelper reports no network.
     */
    public static void loadDefaults() {
        addHosts(StringUnscrambler._se_v1("").intern(), primaryHosts);
        addHosts(StringUnscrambler._se_v1("").intern(), backupHosts);
        addHosts(StringUnscrambler._se_v1("").intern(), fallbackHosts);
        requestRefresh(false);
        scheduleRefresh();
    }

    /**
     * Each address becomes one CacheEntry with a 60-second ttl, a creation time from
     * System.nanoTime and weight 0. An empty array adds nothing, a host matching none of the three
     * names adds nothing, and repeated calls add duplicate entries.
     */
    public static void addHosts(String host, String[] ipArr) {
        if (ipArr.length <= 0) return;
        for (String ip : ipArr) {
            CacheEntry entry = new CacheEntry();
            entry.ttl = 60;
            entry.createdAt = System.nanoTime();
            entry.ip = ip;
            entry.host = host;
            entry.weight = 0.0f;
            if (TextUtils.equals(host, StringUnscrambler._se_v1("").intern())) {
                primaryList.add(entry);
            } else if (TextUtils.equals(host, StringUnscrambler._se_v1("").intern())) {
                secondaryList.add(entry);
            } else if (TextUtils.equals(host, StringUnscrambler._se_v1("").intern())) {
                tertiaryList.add(entry);
            }
        }
    }

    /**
     * Holds Float values under keys that NetHelper.joinFour builds from domain, types, record type
     * and a suffix; getCachedFloat reads it and evictCache removes from it.
     */
    public static final ConcurrentHashMap cacheMap;
    public static final CopyOnWriteArrayList fallbackList;
    /**
     * The ranked lists read by pickHost and needsRefresh; they are not final, so they can be
     * replaced whole, and pickFirst reorders them in place.
     */
    public static CopyOnWriteArrayList mainList;
    public static CopyOnWriteArrayList altList;
    public static CopyOnWriteArrayList defaultList;
    public static final ConcurrentHashMap timeoutMap;
    public static final ConcurrentHashMap hostMap;
    public static HostState primaryState;
    public static HostState secondaryState;
    public static String sessionId;
    public static int retryCount;
    public static long lastSyncTime;
    public static int expireSeconds;
    public static boolean forceUpdate;
    public static long lastCheckTime;
    public static long startTime;
    /**
     * While set, every pickFirst call re-sorts regardless of the 70-second limit.
     */
    public static final AtomicBoolean updating;


    static {
        new CopyOnWriteArrayList().add(new Listener());
        cacheMap = new ConcurrentHashMap();
        fallbackList = new CopyOnWriteArrayList();
        mainList = new CopyOnWriteArrayList();
        altList = new CopyOnWriteArrayList();
        defaultList = new CopyOnWriteArrayList();
        timeoutMap = new ConcurrentHashMap();
        hostMap = new ConcurrentHashMap();
        primaryState = new HostState();
        secondaryState = new HostState();
        sessionId = "";
        retryCount = 0;
        lastSyncTime = 0;
        expireSeconds = 60;
        forceUpdate = false;
        lastCheckTime = 0;
        startTime = 0;
        updating = new AtomicBoolean();
    }

    /**
     * nanoTime of the last pickFirst call that found entries; one value is shared by all lists.
     */
    public static long lastSortTime = 0;

    /**
     * Returns the stored Float for the key, or 0 when the map is empty, the key is absent or any
     * exception or error occurs, such as a value that is not a Float; a stored 0 therefore looks
     * the same as a miss.
     */
    public static float getCachedFloat(String domain, String types, String recordType) {
        String keySuffix = StringUnscrambler._se_v1("").intern();
        try {
            ConcurrentHashMap concurrentHashMap = cacheMap;
            boolean hasEntries = concurrentHashMap != null && concurrentHashMap.size() > 0;
            if (hasEntries) {
                String joinFour = NetHelper.joinFour(domain, types, recordType, keySuffix);
                Object obj = concurrentHashMap.get(joinFour);
                if (obj != null) {
                    return ((Float) obj).floatValue();
                }
            }
        } catch (Exception | Error e) {
        }
        return 0.0f;
    }


    /**
     * A non-zero server time records the clock offset in seconds before the URL is built, and 0
     * keeps the offset from an earlier call. Example: a server clock 5,400 ms ahead stores 5, and
     * integer division drops the fraction, so a 999 ms gap stores 0. Any failure returns null
     * instead of throwing.
     */
    public static String buildUrlWithTtl(String domain, String types, long serverTimeMillis, String recordType) {
        try {
            if (serverTimeMillis != 0) {
                // offset between the server clock and the local clock, in seconds
                DnsCacheManager.requestCount.set((serverTimeMillis - System.currentTimeMillis()) / 1000);
            }
            return buildUrl(domain, types, recordType);
        } catch (Exception | Error e) {
            return null;
        }
    }

    /**
     * Builds the lookup URL from an optional prefix, then types, then the query parts. The
     * timestamp is local epoch seconds plus the stored server offset. When both meta tokens are
     * set, the URL is signed by hashing appId, tokenA, timestamp, domain and tokenB in that order
     * and hex-encoding the digest; tokenA goes into the hash only, never into the URL. Without
     * both tokens, the rest is built by DnsLookupManager.concatParts.
     */
    public static String buildUrl(String domain, String types, String recordType) {
        StringBuffer base = new StringBuffer();
        // When emptyString matches neither fixed string, no prefix is added and the URL starts
        // directly with types.
        if (DnsCacheManager.emptyString.equals(StringUnscrambler._se_v1("").intern())) {
            base.append(StringUnscrambler._se_v1("").intern());
        } else if (DnsCacheManager.emptyString.equals(StringUnscrambler._se_v1("").intern())) {
            base.append(StringUnscrambler._se_v1("").intern());
        }
        base.append(types);
        DnsLookupManager.getInstance().getClass();
        String hashAlgo = StringUnscrambler._se_v1("").intern();
        long serverOffsetSeconds = DnsCacheManager.requestCount.longValue();
        Long currentTimeStamp = (System.currentTimeMillis() / 1000) + serverOffsetSeconds;
        String appId = DnsCacheManager.appId;
        String defaultTokenA = DnsCacheManager.metaTokenA;
        String defaultTokenB = DnsCacheManager.metaTokenB;
        if (!TextUtils.isEmpty(defaultTokenA) && !defaultTokenA.equals("")) {
            if (!TextUtils.isEmpty(defaultTokenB) && !TextUtils.equals(defaultTokenB, "")) {
                String bStr = "";
                StringBuffer buffer = new StringBuffer();
                StringBuffer appendedBuffer = buffer.append(appId).append(defaultTokenA).append(currentTimeStamp).append(domain).append(defaultTokenB);
                String hashedString = appendedBuffer.toString();
                byte[] bytes = hashedString.getBytes();
                try {
                    MessageDigest instance = MessageDigest.getInstance(hashAlgo);
                    instance.update(bytes);
                    bStr = UiUtils.toHex(instance.digest());
                } catch (Exception | Error e) {
                }
                // Parts follow a fixed order: domain, record type, appId, timestamp, hash, tokenB,
                // then the optional token, each after its own fixed separator.
                base.append(StringUnscrambler._se_v1("").intern());
                base.append(domain);
                base.append(StringUnscrambler._se_v1("").intern());
                base.append(recordType);
                base.append(StringUnscrambler._se_v1("").intern());
                base.append(appId);
                base.append(StringUnscrambler._se_v1("").intern());
                base.append(currentTimeStamp);
                base.append(StringUnscrambler._se_v1("").intern());
                base.append(bStr);
                base.append(StringUnscrambler._se_v1("").intern());
                base.append(defaultTokenB);
                if (DnsCacheManager.token.length() > 0) {
                    StringBuilder subBase = new StringBuilder(StringUnscrambler._se_v1("").intern());
                    StringBuilder appendedSubVal = subBase.append(DnsCacheManager.token);
                    String subString = appendedSubVal.toString();
                    base.append(subString);
                }
                return base.toString();
            }
            return DnsLookupManager.concatParts(base, domain, recordType, appId);
        }
        return DnsLookupManager.concatParts(base, domain, recordType, appId);
    }



    /**
     * Returns with forceUpdate unchanged when NetHelper reports no network; otherwise it stores
     * the flag in the static field before queuing TaskRunner(2) on the shared executor.
     */
    public static void requestRefresh(boolean force) {
        if (!NetHelper.isNetworkAvailable()) return;
        forceUpdate = force;
        ReportService service = ReportService.getInstance();
        Runnable task = new TaskRunner(2);
        service.getClass();
        ExecutorHolder.executor.execute(task);
    }

    /**
     * The first fixed id selects mainList and the second selects altList. Any other accepted
     * value, or a chosen list that yields nothing, falls through to defaultList. When
     * AuthUtils.isNotEmpty rejects sub, the method returns null without reading any list.
     */
    public static CacheEntry pickHost(String sub) {
        boolean notEmpty = AuthUtils.isNotEmpty(sub);
        CacheEntry entry = null;
        if (notEmpty) {
            if (!TextUtils.isEmpty(sub) && TextUtils.equals(sub, StringUnscrambler._se_v1("").intern())) {
                entry = pickFirst(mainList);
            } else if (!TextUtils.isEmpty(sub) && TextUtils.equals(sub, StringUnscrambler._se_v1("").intern())) {
                entry = pickFirst(altList);
            }
            if (entry == null) {
                return pickFirst(defaultList);
            }
        }
        return entry;
    }

    /**
     * Returns the entry at index 0, which after sortByWeight holds the lowest weight. A sort runs
     * when more than 70 whole seconds have passed since lastSortTime or updating is set.
     * lastSortTime is reset on every call that finds entries, so picks less than 70 seconds apart
     * keep the current order. An empty list, a null head or any thrown error gives null.
     */
    public static CacheEntry pickFirst(CopyOnWriteArrayList list) {
        try {
            boolean flag = AuthUtils.hasItems(list);
            if (flag) {
                long now = System.nanoTime();
                long check = now - lastSortTime;
                // Example: 71.8 s since the last pick truncates to 71, which exceeds 70 and sorts;
                // 70.9 s truncates to 70 and does not.
                double elapsedSeconds = check / 1E09;
                int sortLimit = 70;
                // re-sort at most every 70 seconds unless an update is running
                if ((int) elapsedSeconds > sortLimit || updating.get()) {
                    sortByWeight(list);
                }
                lastSortTime = System.nanoTime();
                CacheEntry entryI = (CacheEntry) list.get(0);
                if (entryI != null) {
                    return entryI;
                }
            }
        } catch (Exception | Error e) {
        }
        return null;
    }

    /**
     * Queues TaskRunner(1) on the shared executor when the network is up; loadDefaults calls it
     * right after requestRefresh.
     */
    public static void scheduleRefresh() {
        if (!NetHelper.isNetworkAvailable()) return;
        ReportService service = ReportService.getInstance();
        TaskRunner task = new TaskRunner(1);
        service.getClass();
        ExecutorHolder.executor.execute(task);
    }

    /**
     * Removes the entry keyed by the four parts. The suffix is passed in here, while
     * getCachedFloat uses a fixed one, so only a matching suffix removes a value that method
     * reads. An empty map or any error leaves the map unchanged.
     */
    public static void evictCache(String domain, String types, String recordType, String keySuffix) {
        try {
            ConcurrentHashMap concurrentHashMap = cacheMap;
            boolean hasEntries = false;
            if (concurrentHashMap != null) {
                int size = concurrentHashMap.size();
                if (size > 0) {
                    hasEntries = true;
                }
            }
            if (hasEntries) {
                String joinFour = NetHelper.joinFour(domain, types, recordType, keySuffix);
                if (concurrentHashMap != null && !concurrentHashMap.isEmpty()) {
                    concurrentHashMap.remove(joinFour);
                }
            }
        } catch (Exception | Error e) {
        }
    }


    /**
     * First asks pickHost for the ranked entry that matches DnsCacheManager.networkStack: 1 and 3
     * use one fixed id, 2 uses altId, and any other value picks nothing. A read that throws counts
     * as 0. Every value of num, null included, leads to the same call. If that gives null, a
     * random seed entry is drawn: stack 1 or 3 from primaryList, 2 from secondaryList.
     * tertiaryList is never drawn here, and the result may be null.
     */
    public static CacheEntry pickRandomHost(Integer num) {
        CacheEntry pick = null;
        String altId = StringUnscrambler._se_v1("").intern();
        int i;
        try {
            i = DnsCacheManager.networkStack;
        } catch (Exception | Error e) {
            i = 0;
        }
        String id = StringUnscrambler._se_v1("").intern();

        if (i != 1) {
            if (i != 2) {
                if (i == 3) {

                    try {
                        if (num == null) {
                            pick = pickHost(id);

                        } else if (num == 0) {
                            pick = pickHost(id);
                        } else {
                            pick = pickHost(id);
                        }
                    } catch (Exception | Error e) {
                    }
                }

            } else {
                try {
                    pick = pickHost(altId);
                } catch (Exception | Error e) {
                }

            }
        } else {
            try {
                pick = pickHost(id);
            } catch (Exception | Error e) {
            }
        }
        if (pick == null) {
            CopyOnWriteArrayList list = secondaryList;
            int j;
            try {
                j = DnsCacheManager.networkStack;
            } catch (Exception | Error e) {
                j = 0;
            }
            try {
                if (j != 1) {
                    if (j != 2) {
                        if (j == 3) {
                            CopyOnWriteArrayList arr1 = primaryList;
                            if (num == null) {
                                boolean flag = AuthUtils.hasItems(arr1);
                                if (flag) {
                                    double rand = Math.random();
                                    // Math.random is in [0, 1), so the index stays in bounds: with
                                    // 2 entries, 0.73 gives 1.46 and index 1.
                                    int index = (int) (rand * ((double) arr1.size()));
                                    pick = (CacheEntry) arr1.get(index);
                                }

                            } else if (num == 0) {
                                boolean flag = AuthUtils.hasItems(arr1);
                                if (flag) {
                                    double rand = Math.random();
                                    int index = (int) (rand * ((double) arr1.size()));
                                    pick = (CacheEntry) arr1.get(index);
                                }
                            } else {
                                boolean flag = AuthUtils.hasItems(arr1);
                                if (flag) {
                                    double rand = Math.random();
                                    int index = (int) (rand * ((double) arr1.size()));
                                    pick = (CacheEntry) arr1.get(index);
                                }
                            }
                        }

                    } else {
                        boolean flag = AuthUtils.hasItems(list);
                        if (flag) {
                            double rand = Math.random();
                            int index = (int) (rand * ((double) list.size()));
                            pick = (CacheEntry) list.get(index);
                        }
                    }
                } else {
                    CopyOnWriteArrayList arr = primaryList;
                    boolean flag = AuthUtils.hasItems(arr);
                    if (flag) {
                        double rand = Math.random();
                        int index = (int) (rand * ((double) arr.size()));
                        pick = (CacheEntry) arr.get(index);
                    }
                }
            } catch (Exception | Error e) {
            }
        }
        return pick;
    }

    /**
     * Sets the weight to 0 on every non-null entry so that all entries tie under the weight
     * comparator; any error ends the pass without a report.
     */
    public static void resetWeights(CopyOnWriteArrayList list) {
        try {
            Iterator all = list.iterator();
            while (true) {
                boolean ret = all.hasNext();
                if (!ret) {
                    break;
                }
                CacheEntry entry = (CacheEntry) all.next();
                if (entry != null) {
                    entry.weight = 0.0f;
                }
            }
        } catch (Exception | Error e) {
        }
    }
    /**
     * Does nothing for a null list, a list of at most one entry or a null helper. Otherwise it
     * sorts a snapshot by rising weight with WeightComparator mode 0 and writes it back index by
     * index, so the same list object is reordered in place. Collections.sort is stable, so entries
     * of equal weight, such as fresh entries at 0, keep their relative order.
     */
    public static void sortByWeight(CopyOnWriteArrayList list) {
        boolean ret;
        if (list != null) {
            int size = list.size();
            if (size <= 1) {
                return;
            }
        }
        NetworkRequestHelper helper1 = helper;
        if (helper1 != null) {
            ret = list == null;
            if (!ret) {
                int size2 = list.size();
                if (size2 <= 1) {
                    return;
                }
            }
            ret = list == null;
            if (!ret) {
                int size3 = list.size();
                if (size3 <= 1) {
                    return;
                }
            }
            ret = list == null;
            if (!ret) {
                int c = list.size();
                if (c > 1 && c > 1) {
                    ArrayList arr = new ArrayList(list);
                    WeightComparator comp = new WeightComparator(0);
                    Collections.sort(arr, comp);
                    for (int ii = 0; ii < arr.size(); ii++) {
                        list.set(ii, arr.get(ii));
                    }
                }
            }
        }
    }


    /**
     * Checks only the head of the first non-empty list among mainList, altList, defaultList and
     * fallbackList; with all four empty it returns false.
     */
    public static boolean needsRefresh() {
        CacheEntry entry;

        boolean f1 = AuthUtils.hasItems(mainList);
        if (f1) {
            entry = (CacheEntry) mainList.get(0);
        } else {
            boolean f2 = AuthUtils.hasItems(altList);
            if (f2) {
                entry = (CacheEntry) altList.get(0);
            } else {
                boolean f3 = AuthUtils.hasItems(defaultList);
                if (f3) {
                    entry = (CacheEntry) defaultList.get(0);
                } else {
                    boolean f4 = AuthUtils.hasItems(fallbackList);
                    if (f4) {
                        entry = (CacheEntry) fallbackList.get(0);
                    } else {
                        entry = null;
                    }
                }
            }
        }

        if (entry != null) {
            long addTime = entry.createdAt;
            long t1 = System.nanoTime();
            double t2 = (t1 - addTime) / 1E09;

            // Whole seconds since createdAt must exceed ttl: with ttl 60, an age of 61.4 s
            // truncates to 61 and returns true, while 60.9 s truncates to 60 and returns false.
            int diff = (int) t2;
            int cv = entry.ttl;
            boolean f5 = cv == 0;

            // a ttl of 0 falls back to 60 seconds
            if (diff > (f5 ? 60 : cv)) {
                return true;
            }
        }
        return false;
    }
}
