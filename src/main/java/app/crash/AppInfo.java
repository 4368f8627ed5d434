/*
 * Collects and caches application and device facts for crash reporting in one process-wide
 * instance created by getInstance(Context). The constructor reads the package version, label and
 * process name, builds the OS version string, applies overrides from manifest meta-data, sets the
 * first-run flag and picks the ABI from the native library directory. It then replays persisted
 * and pending key/value pairs into valueCache. Lazy getters compute storage, memory, root status
 * and the summary on their first call and cache them in fields. Each map has its own lock object:
 * valueLock guards valueCache and persistPrefs, extraLock guards extraValues, customLock guards
 * customData and prefsLock guards prefsCache.
 */
package app.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;
import app.util.PayUtils;

import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class AppInfo {
    /**
     * Static staging map, so entries can exist before any instance does. The constructor copies
     * every entry into valueCache and persistPrefs with persistent set to true, then clears the
     * map.
     */
    public static final HashMap pendingEntries = new HashMap();
    /**
     * Set only by getInstance(Context). It stays null until that first call, so getInstance()
     * returns null before then.
     */
    public static AppInfo instance = null;
    public String uuid;
    public String persistentId;
    public String userId;
    public String tagName;
    public String extraTag;
    public String storedUuid;
    /**
     * The three sizes start at -1, which means not yet computed. Their getters recompute whenever
     * the stored value is zero or negative, so a failed or empty reading is retried on the next
     * call.
     */
    public long dataTotalSize;
    public long memTotalSize;
    public long sdcardTotalSize;
    public String primaryId;
    public String abi;
    public String extra;
    public String appVersion;
    public String appLabel;
    public String appId;
    public String metaConfig;
    public Boolean rooted;
    public String summary;
    public String deviceTag;
    /**
     * Holds the trimmed pieces of one meta-data value, or null when that value is missing or
     * empty. Arrays.asList makes this list fixed-size, so add and remove throw.
     */
    public List splitTags;
    public final HashMap customData;
    public final HashMap valueCache;
    public final HashMap extraValues;
    public String label;
    public long statE;
    public long statF;
    public long statG;
    public long statH;
    public boolean debugMode;
    public String versionName;
    public String versionCode;
    public String channel;
    public int buildNumber;
    public int launchState;
    public long launchTime;
    public String romVersion;
    public String cpuName;
    public String sessionId;
    public String currentModuleName;
    public long appModulesProcessId;
    public String buildType;
    public boolean firstRun;
    public final HashMap prefsCache;
    public final ArrayList pendingList;
    /**
     * Null until assigned elsewhere. While it is null, setActive only updates activeList and
     * notifies nothing.
     */
    public NativeCrashHandler crashHandler;
    public final boolean reportEnabled;
    public final boolean enabled;
    public final Object uuidLock;
    public final Object prefsLock;
    public final Object customLock;
    public final Object extraLock;
    public final Object dataLock;
    public final Object flushLock;
    public final Object valueLock;
    /**
     * Holds Integer component types. Duplicates are kept, so activating the same type twice needs
     * two deactivations before it is gone.
     */
    public final ArrayList activeList;
    public final long startTime;
    public final Context context;
    public final byte state;
    public String packageName;
    public final String processName;
    public final String osVersion;
    /**
     * Both preference handles are null when the constructor gets a null context. putValue writes
     * to persistPrefs directly, so it needs an instance built with a real context.
     */
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences persistPrefs;

    // ------------------------------------------------------------------
    // constructor
    // ------------------------------------------------------------------

    public AppInfo(Context ctx) {
        // Serves two roles: the fallback OS release if Build.VERSION.RELEASE cannot be read, and
        // the initial ABI value that stays in place when no native-library suffix matches further
        // down.
        String defaultValue = StringUnscrambler.unscramble("").intern();
        Context appCtx = ctx;
        tagName = StringUnscrambler.unscramble("").intern();
        extraTag = "";
        HashMap metaMap = null;
        storedUuid = null;
        dataTotalSize = -1L;
        memTotalSize = -1L;
        sdcardTotalSize = -1L;
        primaryId = null;
        abi = null;
        extra = null;
        appVersion = null;
        appLabel = null;
        appId = null;
        metaConfig = null;
        rooted = null;
        summary = null;
        deviceTag = null;
        splitTags = null;
        customData = new HashMap();
        valueCache = new HashMap();
        extraValues = new HashMap();
        label = StringUnscrambler.unscramble("").intern();
        statE = 0L;
        statF = 0L;
        statG = 0L;
        statH = 0L;
        debugMode = false;
        versionName = null;
        versionCode = null;
        channel = null;
        buildType = "";
        firstRun = false;
        prefsCache = new HashMap();
        pendingList = new ArrayList();
        crashHandler = null;
        reportEnabled = true;
        enabled = true;
        uuidLock = new Object();
        prefsLock = new Object();
        customLock = new Object();
        extraLock = new Object();
        dataLock = new Object();
        flushLock = new Object();
        valueLock = new Object();
        activeList = new ArrayList();
        startTime = System.currentTimeMillis();

        Context appContext;
        // Prefers the application context so the stored context outlives the caller's component.
        // If ctx is null, or it has no application context, the given ctx (possibly null) is kept.
        if (ctx == null || (appContext = ctx.getApplicationContext()) == null) {
            appContext = appCtx;
        }
        context = appContext;
        state = 1;

        PackageInfo pkgInfo;
        // A failed package lookup leaves pkgInfo null, so versionName, versionCode and the default
        // appVersion all stay null.
        try {
            String pkgName = SystemFiles.getPackageName(ctx);
            pkgInfo = ctx.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (Throwable t) {
            // ReportUtils.logThrowable returns true when it has reported the error. The stack
            // trace is printed only when it returns false, and the same pattern repeats throughout
            // the class.
            if (!ReportUtils.logThrowable(2, t)) {
                t.printStackTrace();
            }
            pkgInfo = null;
        }
        if (pkgInfo != null) {
            try {
                // appVersion starts as the package versionName but may be replaced by a meta-data
                // value below, while versionName always keeps the package value.
                versionName = appVersion = pkgInfo.versionName;
                // The integer version code is stored as text, so 42 becomes "42".
                versionCode = Integer.toString(pkgInfo.versionCode);
            } catch (Throwable t) {
                if (!ReportUtils.logThrowable(2, t)) {
                    t.printStackTrace();
                }
            }
        }
        packageName = SystemFiles.getPackageName(ctx);
        // The process name is looked up by this process's own pid, not taken from the package.
        processName = SystemFiles.readProcFile(android.os.Process.myPid());

        String labelStr;
        if (ctx != null) {
            try {
                PackageManager manager = ctx.getPackageManager();
                ApplicationInfo appInfo = ctx.getApplicationInfo();
                if (manager != null && appInfo != null) {
                    CharSequence labelSeq = manager.getApplicationLabel(appInfo);
                    if (labelSeq != null) {
                        labelStr = labelSeq.toString();
                    } else {
                        labelStr = null;
                    }
                } else {
                    labelStr = null;
                }
            } catch (Throwable t) {
                if (!ReportUtils.logThrowable(2, t)) {
                    t.printStackTrace();
                }
                labelStr = null;
            }
        } else {
            labelStr = null;
        }
        // appLabel is null when the context, package manager or application info is missing, when
        // the label is null, or when any lookup throws.
        appLabel = labelStr;

        StringBuilder sb = new StringBuilder(StringUnscrambler.unscramble("").intern());
        ArrayList unusedConfig = DeviceInfo.networkTypes;
        String release;
        try {
            release = Build.VERSION.RELEASE;
        } catch (Throwable t) {
            if (!ReportUtils.logThrowable(2, t)) {
                t.printStackTrace();
            }
            release = defaultValue;
        }
        final String osSuffix = StringUnscrambler.unscramble("").intern();
        // osVersion is a fixed prefix, then the release, then a fixed separator, then the SDK
        // version, all joined into one string.
        osVersion = sb.append(release).append(osSuffix).append(DeviceInfo.getSdkVersion()).toString();

        // The eight manifest meta-data keys read below. Each key is later used both to copy the
        // value out of the bundle and to read it back from metaMap.
        final String tagsKey = StringUnscrambler.unscramble("").intern();
        final String appIdKey = StringUnscrambler.unscramble("").intern();
        final String metaConfigKey = StringUnscrambler.unscramble("").intern();
        final String appVersionKey = StringUnscrambler.unscramble("").intern();
        final String debugKey = StringUnscrambler.unscramble("").intern();
        final String flavorKey = StringUnscrambler.unscramble("").intern();
        final String numberKey = StringUnscrambler.unscramble("").intern();
        final String buildTypeKey = StringUnscrambler.unscramble("").intern();

        if (ctx != null) {
            try {
                // Flag 128 is PackageManager.GET_META_DATA. Without it, ApplicationInfo.metaData
                // would not be filled in.
                ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(
                    ctx.getPackageName(), 128
                );
                if (appInfo.metaData != null) {
                    metaMap = new HashMap();

                    // Copy the known metadata keys in order, only non-null values
                    Object val0 = appInfo.metaData.get(tagsKey);
                    // Each present value is stored through toString, so numeric and boolean
                    // meta-data become strings. Missing keys are simply absent from metaMap.
                    if (val0 != null) metaMap.put(tagsKey, val0.toString());

                    Object val1 = appInfo.metaData.get(appIdKey);
                    if (val1 != null) metaMap.put(appIdKey, val1.toString());

                    Object val2 = appInfo.metaData.get(metaConfigKey);
                    if (val2 != null) metaMap.put(metaConfigKey, val2.toString());

                    Object val3 = appInfo.metaData.get(appVersionKey);
                    if (val3 != null) metaMap.put(appVersionKey, val3.toString());

                    Object val4 = appInfo.metaData.get(debugKey);
                    if (val4 != null) metaMap.put(debugKey, val4.toString());

                    Object val5 = appInfo.metaData.get(flavorKey);
                    if (val5 != null) metaMap.put(flavorKey, val5.toString());

                    Object val6 = appInfo.metaData.get(numberKey);
                    if (val6 != null) metaMap.put(numberKey, val6.toString());

                    Object val7 = appInfo.metaData.get(buildTypeKey);
                    if (val7 != null) metaMap.put(buildTypeKey, val7.toString());
                } else {
                    metaMap = null;
                }
            } catch (Throwable t) {
                if (!ReportUtils.logThrowable(2, t)) {
                    t.printStackTrace();
                }
                metaMap = null;
            }
        }

        if (metaMap != null) {
            // The assignments below share one outer try, so a failure stops every later one while
            // keeping the earlier ones. For example, a non-numeric build number makes
            // Integer.parseInt throw, so buildType is never set, but appId, appVersion and channel
            // already are.
            try {
                List newSplitTags;
                try {
                    String splitVal = (String) metaMap.get(tagsKey);
                    if (splitVal != null && splitVal.length() != 0) {
                        // String.split treats the separator as a regular expression and drops
                        // trailing empty pieces. Each piece is trimmed in place, so spaces around
                        // the separators do not appear in splitTags.
                        String[] parts = splitVal.split(StringUnscrambler.unscramble("").intern());
                        int i = 0;
                        while (i < parts.length) {
                            parts[i] = parts[i].trim();
                            i++;
                        }
                        newSplitTags = Arrays.asList(parts);
                    } else {
                        newSplitTags = null;
                    }
                } catch (Throwable t) {
                    if (!ReportUtils.logThrowable(2, t)) {
                        t.printStackTrace();
                    }
                    newSplitTags = null;
                }
                splitTags = newSplitTags;
                String idValue = (String) metaMap.get(appIdKey);
                if (idValue != null) {
                    appId = idValue;
                    // The app id is also copied into extraValues through putExtra, which ignores
                    // it if it is blank.
                    putExtra(StringUnscrambler.unscramble("").intern(), idValue);
                }
                String versionValue = (String) metaMap.get(appVersionKey);
                if (versionValue != null) {
                    this.appVersion = versionValue;
                }
                String configValue = (String) metaMap.get(metaConfigKey);
                if (configValue != null) {
                    this.metaConfig = configValue;
                }
                String debugValue = (String) metaMap.get(debugKey);
                if (debugValue != null) {
                    // debugMode becomes true only for a case-insensitive match with one fixed
                    // string. Any other present value sets it to false.
                    this.debugMode = debugValue.equalsIgnoreCase(StringUnscrambler.unscramble("").intern());
                }
                String flavorValue = (String) metaMap.get(flavorKey);
                if (flavorValue != null) {
                    this.channel = flavorValue;
                }
                String numberValue = (String) metaMap.get(numberKey);
                // An empty or missing build number leaves buildNumber at 0. A non-empty value that
                // is not an integer throws into the outer catch.
                if (!TextUtils.isEmpty(numberValue)) {
                    this.buildNumber = Integer.parseInt(numberValue);
                }
                String buildTypeValue = (String) metaMap.get(buildTypeKey);
                if (buildTypeValue != null) {
                    this.buildType = buildTypeValue;
                }
            } catch (Throwable t) {
                if (!ReportUtils.logThrowable(2, t)) {
                    t.printStackTrace();
                }
            }
        }

        try {
            // firstRun is true when a named database file does not exist yet. Errors here are
            // printed only when DebugConfig.enabled is set, and firstRun then stays false.
            if (!ctx.getDatabasePath(StringUnscrambler.unscramble("").intern()).exists()) {
                firstRun = true;
                ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1);
            }
        } catch (Throwable t) {
            if (DebugConfig.enabled) {
                t.printStackTrace();
            }
        }

        // Two separate preference files are opened. persistPrefs is the one read at startup and
        // written by putValue.
        sharedPreferences = (ctx != null)
            ? ctx.getSharedPreferences(StringUnscrambler.unscramble("").intern(), 0)
            : null;
        persistPrefs = (ctx != null)
            ? ctx.getSharedPreferences(StringUnscrambler.unscramble("").intern(), 0)
            : null;

        // Derive the ABI from the native library directory suffix
        if (ctx != null && ctx.getApplicationInfo() != null) {
            // The ABI is chosen by testing the end of nativeLibraryDir against four suffixes in a
            // fixed order, and the first match wins. For the last two checks, the matched suffix
            // itself becomes the ABI value.
            String libDir = ctx.getApplicationInfo().nativeLibraryDir;
            if (!TextUtils.isEmpty(libDir)) {
                if (libDir.endsWith(StringUnscrambler.unscramble("").intern())) {
                    defaultValue = StringUnscrambler.unscramble("").intern();
                } else if (libDir.endsWith(StringUnscrambler.unscramble("").intern())) {
                    defaultValue = StringUnscrambler.unscramble("").intern();
                } else {
                    String abiSuffix = StringUnscrambler.unscramble("").intern();
                    if (!libDir.endsWith(abiSuffix)) {
                        abiSuffix = StringUnscrambler.unscramble("").intern();
                        if (libDir.endsWith(abiSuffix)) {
                            defaultValue = abiSuffix;
                        }
                    } else {
                        defaultValue = abiSuffix;
                    }
                }
            }
        }
        // abi keeps the value of defaultValue when the library directory is empty or matches none
        // of the four suffixes.
        abi = defaultValue;

        // Replay order matters. First, persisted entries go into valueCache with persistent false,
        // since they are already on disk. Then pending entries are added with persistent true, so
        // they overwrite any persisted value under the same key. Finally the pending map is
        // cleared.
        final HashMap pending = pendingEntries;
        try {
            Map prefs = persistPrefs.getAll();
            Set entrySet = prefs.entrySet();
            for (Object entryObj : entrySet) {
                Map.Entry entry = (Map.Entry) entryObj;
                String logTag = StringUnscrambler.unscramble("").intern();
                Object[] logArgs = new Object[2];
                logArgs[0] = entry.getKey();
                logArgs[1] = entry.getValue();
                ReportUtils.log(logTag, 1, logArgs);
                String key2 = (String) entry.getKey();
                Object valObj = entry.getValue();
                // Each persisted value is turned into text, so a stored int 5 enters the cache as
                // "5".
                String val = valObj.toString();
                putValue(key2, val, false);
            }
            Set pendingSet = pending.entrySet();
            for (Object pendingObj : pendingSet) {
                Map.Entry pEntry = (Map.Entry) pendingObj;
                String logTag = StringUnscrambler.unscramble("").intern();
                Object[] logArgs2 = new Object[2];
                logArgs2[0] = pEntry.getKey();
                logArgs2[1] = pEntry.getValue();
                ReportUtils.log(logTag, 1, logArgs2);
                String pKey = (String) pEntry.getKey();
                // Pending values are cast to String, so a non-String value throws into the catch
                // below. In that case pending.clear() is skipped and every pending entry remains.
                String pVal = (String) pEntry.getValue();
                putValue(pKey, pVal, true);
            }
            pending.clear();
        } catch (Throwable t) {
            ReportUtils.logThrowable(3, t);
        }

        ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1);
    }

    // ------------------------------------------------------------------
    // static lifecycle
    // ------------------------------------------------------------------

    public static synchronized AppInfo getInstance(Context ctx) {
        // The instance is created once under the class lock. The context passed on later calls is
        // ignored.
        if (instance == null) {
            instance = new AppInfo(ctx);
        }
        return instance;
    }

    public static synchronized AppInfo getInstance() {
        return instance;
    }

    /**
     * Activating appends the type, and deactivating removes one occurrence of that type plus one
     * occurrence of 0. For example, activating 3 twice and then deactivating 3 once leaves [3], so
     * the list still counts as active.
     */
    public final void setActive(final int componentType, final boolean activate) {
        Object[] logArgs = new Object[2];
        logArgs[0] = componentType;
        logArgs[1] = activate;
        String logTag = StringUnscrambler.unscramble("").intern();
        ReportUtils.log(logTag, 1, logArgs);

        ArrayList activeComponents = activeList;
        if (activate) {
            activeComponents.add(Integer.valueOf(componentType));
        } else {
            activeComponents.remove(Integer.valueOf(componentType));
            activeComponents.remove(Integer.valueOf(0));
        }
        NativeCrashHandler handler = crashHandler;
        if (handler != null) {
            // Picks one of two fixed status strings depending on whether any component remains in
            // the list, and passes it to the handler under the code 14.
            boolean anyActive = activeComponents.size() > 0;
            String statusStr;
            if (anyActive) {
                statusStr = StringUnscrambler.unscramble("").intern();
            } else {
                statusStr = StringUnscrambler.unscramble("").intern();
            }
            handler.b(14, statusStr);
        }
    }

    /**
     * A blank key is rejected with a level-2 log and nothing changes. All cache and preference
     * changes happen under valueLock.
     */
    public final void putValue(String key, String value, boolean persistent) {
        if (ReportUtils.isBlankString(key)) {
            String logTag = StringUnscrambler.unscramble("").intern();
            ReportUtils.log(logTag, 2, key);
            return;
        }
        String logTag = StringUnscrambler.unscramble("").intern();
        ReportUtils.log(logTag, 1, key, value, persistent);
        synchronized (valueLock) {
            // An empty or null value works as a delete. It removes the key from valueCache and
            // from persistPrefs whatever the persistent flag says.
            if (TextUtils.isEmpty(value)) {
                valueCache.remove(key);
                SharedPreferences.Editor editor = persistPrefs.edit();
                editor.remove(key);
                editor.apply();
                return;
            }
            valueCache.put(key, value);
            // A non-empty value is always cached, but written to persistPrefs only when persistent
            // is true. apply() queues the write without waiting for the disk.
            if (persistent) {
                SharedPreferences.Editor editor = persistPrefs.edit();
                editor.putString(key, value);
                editor.apply();
            }
        }
    }

    public final boolean hasActive() {
        // Reports true while activeList holds at least one entry, including duplicates or a
        // leftover 0.
        boolean hasComponents = activeList.size() > 0;
        String logTag = StringUnscrambler.unscramble("").intern();
        Object[] logArgs = new Object[1];
        logArgs[0] = hasComponents;
        ReportUtils.log(logTag, 1, logArgs);
        return hasComponents;
    }

    public final void putExtra(String key, String value) {
        // Both key and value must be non-blank. The rejected value is logged through
        // String.valueOf, so a null value shows up as the text null.
        if (ReportUtils.isBlankString(key) || ReportUtils.isBlankString(value)) {
            String logTag = StringUnscrambler.unscramble("").intern();
            Object[] args = new Object[2];
            args[0] = key;
            args[1] = String.valueOf(value);
            ReportUtils.log(logTag, 2, args);
            return;
        }
        synchronized (extraLock) {
            extraValues.put(key, value);
        }
    }

    /**
     * The id is created once per instance under uuidLock and returned unchanged afterwards. It is
     * never written to preferences, so it differs on each run.
     */
    public final String getUuid() {
        synchronized (uuidLock) {
            if (uuid == null) {
                synchronized (uuidLock) {
                    uuid = UUID.randomUUID().toString();
                }
            }
            return uuid;
        }
    }

    /**
     * Returns as soon as flushLock can be acquired, so it waits for any thread that currently
     * holds that lock.
     */
    public final void flush() {
        // Only acquires the flush lock
        synchronized (flushLock) {
            return;
        }
    }

    /**
     * Lookup order: the cached field, then a stored preference, then a second preference key saved
     * in storedUuid, and finally a fresh random UUID with every match of a fixed pattern removed.
     * The resolved id is then written back under the first key, so later runs find it there.
     */
    public final String getUserId() {
        String uid = userId;
        if (uid != null) {
            return uid;
        }
        String prefKey = StringUnscrambler.unscramble("").intern();
        uid = ReportUtils.getPreference(prefKey, null);
        userId = uid;
        if (uid != null) {
            return uid;
        }
        if (TextUtils.isEmpty(storedUuid)) {
            String legacyKey = StringUnscrambler.unscramble("").intern();
            storedUuid = ReportUtils.getPreference(legacyKey, null);
        }
        userId = storedUuid;
        if (TextUtils.isEmpty(userId)) {
            uid = UUID.randomUUID().toString();
            boolean isBlank = ReportUtils.isBlankString(uid);
            if (!isBlank) {
                String dash = StringUnscrambler.unscramble("").intern();
                // replaceAll treats the fixed string as a regular expression, and every match is
                // removed from the generated UUID text.
                uid = uid.replaceAll(dash, "");
            }
            userId = uid;
        }
        uid = userId;
        if (uid != null) {
            ReportUtils.putPreference(prefKey, uid);
            return userId;
        }
        return "";
    }

    /**
     * Synchronized on the instance. A stored id is cached in persistentId. When none is stored, a
     * fixed string is returned without being cached, so the next call reads the preference again.
     */
    public final synchronized String getPersistentId() {
        String pid = persistentId;
        if (pid != null) {
            return pid;
        }
        String prefKey = StringUnscrambler.unscramble("").intern();
        pid = ReportUtils.getPreference(prefKey, null);
        persistentId = pid;
        if (pid != null) {
            String logTag = StringUnscrambler.unscramble("").intern();
            ReportUtils.log(logTag, 1, pid);
            return persistentId;
        }
        String defStr = StringUnscrambler.unscramble("").intern();
        ReportUtils.log(defStr, 1);
        return StringUnscrambler.unscramble("").intern();
    }

    /**
     * Total size of the data partition is block count times block size. The count is int and the
     * size is long, so the product is computed in long. For example, 1,000,000 blocks of 4096
     * bytes give 4,096,000,000 bytes without overflow. A failure stores -1, which is retried on
     * the next call.
     */
    public final long getDataTotalSize() {
        if (dataTotalSize <= 0L) {
            ArrayList unusedConfig = DeviceInfo.networkTypes;
            long total;
            try {
                File dataDir = Environment.getDataDirectory();
                StatFs stats = new StatFs(dataDir.getPath());
                long blockSize = stats.getBlockSize();
                total = stats.getBlockCount() * blockSize;
            } catch (Throwable t) {
                if (!ReportUtils.logThrowable(2, t)) {
                    t.printStackTrace();
                }
                total = -1L;
            }
            dataTotalSize = total;
        }
        return dataTotalSize;
    }

    /**
     * Reads only the first line of a fixed file, splits it once on a separator and takes the
     * second half. It lower-cases that half, removes a unit suffix, trims it and parses the number
     * as kilobytes. For example, a value of 2048000 gives 2,048,000 × 1024 = 2,097,152,000 bytes.
     */
    public final long getMemTotalSize() {
        if (memTotalSize <= 0L) {
            ArrayList unusedConfig = DeviceInfo.networkTypes;
            String filePath = StringUnscrambler.unscramble("").intern();
            Reader reader = null;
            BufferedReader bufReader = null;
            long total;
            try {
                reader = new FileReader(filePath);
                bufReader = new BufferedReader(reader, 2048);
                String line = bufReader.readLine();
                // An empty file yields -1. A line without the separator makes the [1] index throw,
                // which, like a parse error, yields -2. Both results are zero or negative, so the
                // next call reads the file again.
                if (line != null) {
                    String separator = StringUnscrambler.unscramble("").intern();
                    String val = line.split(separator, 2)[1].toLowerCase();
                    String suffix = StringUnscrambler.unscramble("").intern();
                    long kbVal = Long.parseLong(val.replace(suffix, "").trim());
                    total = kbVal * 1024L;
                } else {
                    total = -1L;
                }
            } catch (Throwable t) {
                if (!ReportUtils.logThrowable(2, t)) {
                    t.printStackTrace();
                }
                total = -2L;
            } finally {
                // Closing the BufferedReader also closes the FileReader it wraps, so the second
                // close does nothing further. Each close failure is logged on its own.
                if (bufReader != null) {
                    try {
                        bufReader.close();
                    } catch (IOException e) {
                        if (!ReportUtils.logThrowable(2, e)) {
                            e.printStackTrace();
                        }
                    }
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        if (!ReportUtils.logThrowable(2, e)) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            memTotalSize = total;
        }
        return memTotalSize;
    }

    public final long getSdcardTotalSize() {
        long total = sdcardTotalSize;
        long size = 0L;
        // When external storage is not mounted, size stays 0 and is stored. A zero result is
        // recomputed on every call until storage is mounted.
        if (total <= 0L) {
            if (DeviceInfo.isExternalStorageMounted()) {
                try {
                    StatFs stats = new StatFs(Environment.getExternalStorageDirectory().getPath());
                    int blockSize = stats.getBlockSize();
                    // The block count is cast to long before multiplying, so a large card cannot
                    // overflow int arithmetic. A failure stores -2.
                    size = (long) stats.getBlockCount() * blockSize;
                } catch (Throwable t) {
                    if (!ReportUtils.logThrowable(2, t)) {
                        t.printStackTrace();
                    }
                    size = -2L;
                }
            }
            sdcardTotalSize = size;
        }
        return sdcardTotalSize;
    }

    /**
     * Returns primaryId when it is non-empty, otherwise the ABI chosen in the constructor,
     * otherwise a fixed fallback string. The first two branches log the value they return.
     */
    public final String getBestId() {
        if (!TextUtils.isEmpty(primaryId)) {
            Object[] args = new Object[1];
            args[0] = primaryId;
            String logTag = StringUnscrambler.unscramble("").intern();
            ReportUtils.log(logTag, 1, args);
            return primaryId;
        }
        String id = abi;
        if (!TextUtils.isEmpty(id)) {
            String logTag = StringUnscrambler.unscramble("").intern();
            ReportUtils.log(logTag, 1, id);
            return id;
        }
        return StringUnscrambler.unscramble("").intern();
    }

    public final void collectPrefs() {
        try {
            // Copies every entry of a named preference file into prefsCache as text. An entry
            // whose value is null throws in toString and is skipped on its own, without stopping
            // the loop.
            Map<String, ?> saAll = context.getSharedPreferences(StringUnscrambler.unscramble("").intern(), 0)
                    .getAll();
            if (!saAll.isEmpty()) {
                synchronized (prefsLock) {
                    for (Map.Entry saEntry : saAll.entrySet()) {
                        try {
                            prefsCache.put(saEntry.getKey(), saEntry.getValue().toString());
                        } catch (Throwable t) {
                            ReportUtils.logThrowable(2, t);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            ReportUtils.logThrowable(2, t);
        }

        // prefsCache only grows, because entries from earlier calls stay and same keys are
        // overwritten. The dump therefore covers every key seen so far, not just the latest read.
        if (!prefsCache.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            Set cacheSet = prefsCache.entrySet();

            for (Object saEntryObj2 : cacheSet) {
                Map.Entry saEntry2 = (Map.Entry) saEntryObj2;
                // Each entry is written as a fixed prefix, the key, a fixed separator, the value
                // and a fixed suffix. The whole text is logged and then stored in extraValues
                // under one fixed key.
                sb.append(StringUnscrambler.unscramble("").intern());
                sb.append((String) saEntry2.getKey());
                sb.append(StringUnscrambler.unscramble("").intern());
                sb.append((String) saEntry2.getValue());
                sb.append(StringUnscrambler.unscramble("").intern());
            }
            String dumpTag = StringUnscrambler.unscramble("").intern();
            ReportUtils.log(dumpTag, 1, sb.toString());
            String prefDumpKey = StringUnscrambler.unscramble("").intern();
            putExtra(prefDumpKey, sb.toString());
            return;
        }
        // This branch runs only when prefsCache is still empty after the read.
        String emptyTag = StringUnscrambler.unscramble("").intern();
        ReportUtils.log(emptyTag, 1);
    }

    public final String getExtraInfo() {
        if (extra == null) {
            ArrayList unusedConfig = DeviceInfo.networkTypes;
            // extra is set once to the empty string, so this getter always returns "" after its
            // first call.
            extra = "";
        }
        return extra;
    }

    /**
     * The result is cached as a Boolean after the first call, so the file checks run only once per
     * instance.
     */
    public final Boolean isRooted() {
        if (rooted == null) {
            String[] paths = DeviceInfo.stringTable;
            int len = paths.length;
            boolean found = false;
            int i = 0;
            while (i < len) {
                // The scan stops at the first path in DeviceInfo.stringTable that exists.
                if (PayUtils.fileExists(paths[i])) {
                    found = true;
                    break;
                }
                i++;
            }
            String buildTags = Build.TAGS;
            // && binds tighter than ||, so this reads as (tags non-null and containing a fixed
            // marker) or found. An existing path alone is enough for true.
            rooted = buildTags != null
                    && buildTags.contains(StringUnscrambler.unscramble("").intern())
                    || found;
        }
        return rooted;
    }

    /**
     * Walks DeviceInfo.networkTypes in order and builds a candidate text from each entry's type
     * code. The first non-empty candidate becomes the summary, which is computed once, cached and
     * logged at level 0.
     */
    public final String getSummary() {
        if (summary == null) {
            StringBuilder sb = new StringBuilder();
            ArrayList configs = DeviceInfo.networkTypes;
            int len = configs.size();
            int summaryIdx = 0;
            String part;
            // Use the first config entry that yields a non-empty description
            do {
                // When every entry has been tried without a match, part is null.
                // StringBuilder.append(null) then adds the four characters null, and the summary
                // becomes that text.
                if (summaryIdx >= len) {
                    part = null;
                    break;
                }
                Object configObj = configs.get(summaryIdx);
                summaryIdx++;
                switch (((NetworkCode) configObj).type) {
                    case 0: {
                        String value = ReportUtils.getDemangledName(StringUnscrambler.unscramble("").intern());
                        if (!ReportUtils.isBlankString(value)
                                && !value.equals(StringUnscrambler.unscramble("").intern())) {
                            // Inside the do-while, continue jumps to the condition check. A
                            // non-empty part therefore ends the loop right away, while break only
                            // leaves the switch, so part is cleared and the next entry is tried.
                            part = StringUtil.wrap(StringUnscrambler.unscramble("").intern(), value,
                                    StringUnscrambler.unscramble("").intern())
                                    .append(ReportUtils.getDemangledName(StringUnscrambler.unscramble("").intern()))
                                    .toString();
                            continue;
                        }
                        break;
                    }
                    case 1:
                        // Unlike the other cases, type 1 builds its text without checking a lookup
                        // for blankness, and the + operator turns a null lookup into the text
                        // null.
                        part = ReportUtils.getDemangledName(StringUnscrambler.unscramble("").intern())
                                + StringUnscrambler.unscramble("").intern()
                                + ReportUtils.getDemangledName(StringUnscrambler.unscramble("").intern());
                        continue;
                    case 2: {
                        String value = ReportUtils.getDemangledName(StringUnscrambler.unscramble("").intern());
                        if (!ReportUtils.isBlankString(value)
                                && !value.equals(StringUnscrambler.unscramble("").intern())) {
                            part = StringUnscrambler.unscramble("").intern().concat(value);
                            continue;
                        }
                        break;
                    }
                    case 3: {
                        String value = ReportUtils.getDemangledName(StringUnscrambler.unscramble("").intern());
                        if (!ReportUtils.isBlankString(value)
                                && !value.equals(StringUnscrambler.unscramble("").intern())) {
                            part = StringUtil.wrap(StringUnscrambler.unscramble("").intern(), value,
                                    StringUnscrambler.unscramble("").intern())
                                    .append(ReportUtils.getDemangledName(StringUnscrambler.unscramble("").intern()))
                                    .toString();
                            continue;
                        }
                        break;
                    }
                    case 4: {
                        String value = ReportUtils.getDemangledName(StringUnscrambler.unscramble("").intern());
                        if (!ReportUtils.isBlankString(value)
                                && !value.equals(StringUnscrambler.unscramble("").intern())) {
                            part = StringUnscrambler.unscramble("").intern().concat(value);
                            continue;
                        }
                        break;
                    }
                    case 5: {
                        String value = ReportUtils.getDemangledName(StringUnscrambler.unscramble("").intern());
                        if (!ReportUtils.isBlankString(value)
                                && !value.equals(StringUnscrambler.unscramble("").intern())) {
                            // Type 5 checks one lookup but appends a different one through
                            // String.valueOf, so a null second lookup appears as the text null.
                            String extra = ReportUtils.getDemangledName(StringUnscrambler.unscramble("").intern());
                            part = StringUnscrambler.unscramble("").intern().concat(String.valueOf(extra));
                            continue;
                        }
                        break;
                    }
                    case 6: {
                        String value = ReportUtils.getDemangledName(StringUnscrambler.unscramble("").intern());
                        if (!ReportUtils.isBlankString(value)
                                && !value.equals(StringUnscrambler.unscramble("").intern())) {
                            part = new StringBuilder(StringUnscrambler.unscramble("").intern())
                                    .append(ReportUtils.getDemangledName(StringUnscrambler.unscramble("").intern()))
                                    .toString();
                            continue;
                        }
                        break;
                    }
                    case 7: {
                        String value = ReportUtils.getDemangledName(StringUnscrambler.unscramble("").intern());
                        if (!ReportUtils.isBlankString(value)
                                && !value.equals(StringUnscrambler.unscramble("").intern())) {
                            part = StringUnscrambler.unscramble("").intern().concat(value);
                            continue;
                        }
                        break;
                    }
                    case 8: {
                        String value = ReportUtils.getDemangledName(StringUnscrambler.unscramble("").intern());
                        if (!ReportUtils.isBlankString(value)
                                && !value.equals(StringUnscrambler.unscramble("").intern())) {
                            part = StringUtil.wrap(StringUnscrambler.unscramble("").intern(), value,
                                    StringUnscrambler.unscramble("").intern())
                                    .append(ReportUtils.getDemangledName(StringUnscrambler.unscramble("").intern()))
                                    .toString();
                            continue;
                        }
                        break;
                    }
                    case 9: {
                        String value = ReportUtils.getDemangledName(StringUnscrambler.unscramble("").intern());
                        if (!ReportUtils.isBlankString(value)
                                && !value.equals(StringUnscrambler.unscramble("").intern())) {
                            part = StringUnscrambler.unscramble("").intern().concat(value);
                            continue;
                        }
                        break;
                    }
                    case 10: {
                        String value = ReportUtils.getDemangledName(StringUnscrambler.unscramble("").intern());
                        if (!ReportUtils.isBlankString(value)
                                && !value.equals(StringUnscrambler.unscramble("").intern())) {
                            part = StringUnscrambler.unscramble("").intern().concat(value);
                            continue;
                        }
                        break;
                    }
                    default: {
                        String value = ReportUtils.getDemangledName(StringUnscrambler.unscramble("").intern());
                        if (!ReportUtils.isBlankString(value)
                                && !value.equals(StringUnscrambler.unscramble("").intern())) {
                            part = StringUtil.wrap(StringUnscrambler.unscramble("").intern(), value,
                                    StringUnscrambler.unscramble("").intern())
                                    .append(ReportUtils.getDemangledName(StringUnscrambler.unscramble("").intern()))
                                    .toString();
                            continue;
                        }
                        break;
                    }
                }
                // Reached only through a break, which means this entry's lookup was blank or equal
                // to its excluded value. Clearing part keeps the loop going.
                part = null;
            } while (TextUtils.isEmpty(part));
            summary = sb.append(part).toString();
            Object[] logArgs = new Object[1];
            logArgs[0] = summary;
            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 0, logArgs);
        }
        return summary;
    }

    /**
     * Returns a copy taken under customLock, so callers can change it without affecting
     * customData. When the map is empty it returns null rather than an empty map.
     */
    public final HashMap getCustomData() {
        synchronized (customLock) {
            if (customData.size() > 0) {
                return new HashMap(customData);
            }
        }
        return null;
    }

    /**
     * Same contract as getCustomData, but for extraValues under extraLock: a copy when there are
     * entries, null when there are none.
     */
    public final HashMap getExtraValues() {
        synchronized (extraLock) {
            if (extraValues.size() > 0) {
                return new HashMap(extraValues);
            }
        }
        return null;
    }
}
