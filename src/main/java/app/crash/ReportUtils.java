/*
 * Static helpers for a crash-reporting module: logging, Parcel round-trips for string and plug-in
 * maps, gzip and zip compression, hashing, HTTP posting, building and encoding crash records,
 * reading thread stacks and ANR state, and housekeeping of files in a directory. Nearly every
 * helper catches Throwable and answers with null, -1, false or an empty value instead of throwing,
 * and reports the failure through logThrowable. When logThrowable returns false because logging is
 * off, the usual pattern is for the caller to print the stack trace itself. Shared state lives in
 * the static fields: logEnabled gates all output, stringCache memoises demangled names, and
 * initialize fills sessionManager, lifecycleCallbacks and launchTime once, guarded by initialized.
 */
package app.crash;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;
import app.pair.Pair2;
import app.quicklogin.ServiceFactory;

import com.tencent.bugly.crashreport.common.info.PlugInBean;
import com.tencent.bugly.crashreport.common.strategy.StrategyBean;
import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ReportUtils {
    public static int mode = 0;
    /**
     * Created and stored by initialize; null until then, so any code that reads it must run after
     * initialization.
     */
    public static UserInfoReporter sessionManager = null;
    /**
     * Gates log and logThrowable; while false both return false without writing anything.
     */
    public static boolean logEnabled;
    public static long startTime = 0;
    public static long lastReportTime = 0;
    /**
     * Set to the wall-clock time at the moment initialize runs.
     */
    public static long launchTime = 0;
    /**
     * 300,000 ms, which is five minutes.
     */
    public static long sessionIntervalMs = 300000;
    /**
     * Created lazily in initialize and registered on the Application there; reused if it already
     * exists.
     */
    public static ActivityTracker lifecycleCallbacks;
    /**
     * Set by initialize before most of its work, so a second call returns at once.
     */
    public static boolean initialized = false;
    /**
     * Created on first use by getDemangledName; maps a mangled name to its demangled form, and
     * only successful lookups are stored.
     */
    public static HashMap<String, String> stringCache = null;
    public static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    public static int maxFiles = 10;
    /**
     * 30,000 ms, which is thirty seconds.
     */
    public static long timeoutMs = 30000;

    /**
     * Returns local midnight of today in epoch millis by shifting to local time, flooring to a
     * whole day and shifting back. With an offset of 3,600,000 (UTC+1) and a current time of
     * 90,000,000: 93,600,000 / 86,400,000 = 1, times 86,400,000 gives 86,400,000, and minus the
     * offset gives 82,800,000. It uses the raw offset, which excludes daylight saving.
     */
    public static long getTodayStartMillis() {
        try {
            return ((System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / 86400000L)
                    * 86400000L - TimeZone.getDefault().getRawOffset();
        } catch (Throwable e) {
            if (!ReportUtils.logThrowable(2, e)) {
                e.printStackTrace();
            }

            // -1 marks failure; callers must test for it before using the value as a time.
            return -1;
        }

    }

    /**
     * Returns a reader only for an existing, readable file; a null name makes the File constructor
     * throw NullPointerException, which is logged and answered with null.
     */
    public static BufferedReader openFileReaderInDir(String dir, String name) {
        try {
            File file = new File(dir, name);
            return file.exists() && file.canRead()
                    ? ReportUtils.openFileReader(file)
                    : null;
        } catch (NullPointerException e) {
            ReportUtils.logThrowable(2, e);
            return null;
        }
    }

    /**
     * Inverse of writeStringMapToParcel: it reads one Bundle holding two parallel string lists
     * under fixed keys and zips them back into a map. It returns null for a null bundle, for a
     * missing list, or for lists of unequal length.
     */
    public static HashMap<String, String> readStringMapFromParcel(
            Parcel parcel) {
        Bundle bundle = parcel.readBundle();
        List<String> keysList;
        List<String> valuesList;
        if (bundle == null) {
            return null;
        } else {
            keysList = bundle.getStringArrayList(
                    StringUnscrambler.unscramble("").intern()
            );
            valuesList = bundle.getStringArrayList(StringUnscrambler.unscramble("").intern()
            );
            if (keysList != null && valuesList != null &&
                    keysList.size() == valuesList.size()) {
                // The two lists have equal length at this point, so index i pairs each key with
                // its value; a repeated key would keep the last value.
                HashMap<String, String> resultMap = new HashMap(keysList.size());
                for (int i = 0; i < keysList.size(); i++) {
                    resultMap.put(keysList.get(i), valuesList.get(i));
                }

                return resultMap;
            } else {
                ReportUtils.log(StringUnscrambler.unscramble("").intern(), 3);
                return null;
            }
        }
    }

    /**
     * Deletes a file directly under the app's files directory by name; it is also how
     * acquireFileLock clears a stale lock. The second log runs only when the file existed and was
     * actually deleted.
     */
    public static void deleteFileInFilesDir(Context context, String fileName) {
        ReportUtils.log(
                StringUnscrambler.unscramble("").intern(),
                1, fileName, Process.myPid(), Process.myTid());
        try {
            File file = new File(context.getFilesDir() + File.separator + fileName);
            if (file.exists() && file.delete()) {
                ReportUtils.log(
                        StringUnscrambler.unscramble("").intern(),
                        1,
                        fileName, Process.myPid(), Process.myTid());
            }
        } catch (Throwable e) {
            ReportUtils.logThrowable(2, e);
        }
    }

    /**
     * Writes the map as a Bundle of two parallel ArrayLists, keys and values, built in the same
     * iteration order so index i of one matches index i of the other. A null or empty map writes a
     * null Bundle, which readStringMapFromParcel reads back as null, not as an empty map.
     */
    public static void writeStringMapToParcel(Parcel parcel,
                                              Map<String, String> stringMap) {
        if (stringMap != null && stringMap.size() > 0) {
            int numTArray = stringMap.size();
            ArrayList<String> keysList = new ArrayList(numTArray);
            ArrayList<String> valuesList = new ArrayList(numTArray);
            Iterator iter = stringMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                keysList.add((String) entry.getKey());
                valuesList.add((String) entry.getValue());
            }
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(StringUnscrambler.unscramble("").intern(), keysList
            );
            bundle.putStringArrayList(StringUnscrambler.unscramble("").intern(), valuesList
            );
            parcel.writeBundle(bundle);
        } else {
            parcel.writeBundle(null);
        }
    }

    /**
     * Whitespace-only strings count as blank as well as null and empty ones; for example "  "
     * trims to length 0.
     */
    public static boolean isBlankString(String stringToCheck) {
        return stringToCheck == null || stringToCheck.trim().length() <= 0;
    }

    /**
     * Decompresses a complete gzip byte array in 1,024-byte chunks. Null input is passed straight
     * back, and any failure, such as truncated or non-gzip data, yields null.
     */
    public static byte[] gunzip(byte[] compressedBytes) {
        if (compressedBytes == null) {
            return compressedBytes;
        } else {
            ReportUtils.log(StringUnscrambler.unscramble("").intern(),
                    1,
                    compressedBytes.length, StringUnscrambler.unscramble("").intern());
            try {
                ByteArrayInputStream byteInput = new ByteArrayInputStream(compressedBytes);
                GZIPInputStream gzipInput = new GZIPInputStream(byteInput);
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
                while (true) {
                    int read = gzipInput.read(buffer, 0, buffer.length);
                    if (read == -1) {
                        break;
                    } else {
                        byteOutput.write(buffer, 0, read);
                    }
                }
                // The result is taken before the streams are closed; the streams only wrap
                // in-memory arrays.
                byte[] result = byteOutput.toByteArray();
                byteOutput.flush();
                byteOutput.close();
                gzipInput.close();
                byteInput.close();
                return result;
            } catch (Throwable e) {
                // Failures whose message contains a fixed marker get a one-line warning; all
                // others get a full stack trace.
                if (e.getMessage() != null && e.getMessage().contains(
                        StringUnscrambler.unscramble("").intern())) {
                    ReportUtils.log(e.getMessage(), 2);
                } else if (!ReportUtils.logThrowable(2, e)) {
                    e.printStackTrace();
                }

                return null;
            }
        }

    }

    /**
     * Hashes the input bytes with the algorithm named by a fixed string and renders the digest as
     * uppercase hex. Null or empty input returns a fixed string without hashing, and a missing
     * algorithm yields null.
     */
    public static String digestToHex(byte[] digest) {
        if (digest != null && digest.length != 0) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance(StringUnscrambler.unscramble("").intern()
                );
                messageDigest.update(digest);
                digest = messageDigest.digest();
                if (digest == null) {
                    return "";
                } else {
                    StringBuffer buffer = new StringBuffer();
                    int i;
                    for (i = 0; i < digest.length; ++i) {
                        // Masking with 255 turns a signed byte into 0..255, so byte -1 becomes
                        // "ff" instead of a negative value; a value below 16, such as 10 giving
                        // "a", has a fixed string added in front of it first.
                        String hex = Integer.toHexString(digest[i] & 255);
                        if (hex.length() == 1) {
                            buffer.append(StringUnscrambler.unscramble("").intern());
                        }

                        buffer.append(hex);
                    }

                    return buffer.toString().toUpperCase();
                }
            } catch (Throwable e) {
                if (!ReportUtils.logThrowable(2, e)) {
                    e.printStackTrace();
                }

                return null;
            }
        } else {
            return StringUnscrambler.unscramble("").intern();
        }
    }

    /**
     * Stores the value through AppInfo's SharedPreferences using apply(), which commits to disk
     * asynchronously. It does nothing when AppInfo or its preferences are not yet available.
     */
    public static void putPreference(String key, String value) {
        AppInfo info = AppInfo.getInstance();
        if (info != null && info.sharedPreferences != null) {
            info.sharedPreferences.edit().putString(key, value).apply();
        }
    }

    /**
     * Without AppInfo or its preferences the result is an empty string, not defaultValue.
     */
    public static String getPreference(String key, String defaultValue) {
        AppInfo info = AppInfo.getInstance();
        if (info != null && info.sharedPreferences != null) {
            return info.sharedPreferences.getString(key, defaultValue);
        }

        return "";
    }

    /**
     * A key name is accepted only if it is not blank, is at most 255 characters long, and its
     * lower-cased form starts with a fixed prefix. A 256-character name is rejected by the length
     * test before the prefix is checked.
     */
    public static boolean isValidKeyName(String keyName) {
        if (ReportUtils.isBlankString(keyName)) {
            return false;
        } else if (keyName.length() > 255) {
            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 0, keyName);
            return false;
        } else if (!keyName.toLowerCase().startsWith(StringUnscrambler.unscramble("").intern()
        )) {
            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 0, (Object[])
                    new Object[]{keyName});
            return false;
        } else {
            return true;
        }
    }

    /**
     * Extracts the number that sits between a leading startDelim and a trailing endDelim. For
     * example "crash_1700.log" with "crash_" and ".log" yields 1700. The end of the number is the
     * first occurrence of endDelim, so if that occurrence comes before the start delimiter ends,
     * substring throws and the method returns -1. Null input, missing delimiters and non-numeric
     * text also give -1.
     */
    public static long parseNumberBetween(String s, String startDelim, String endDelim) {
        if (s == null) {
            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 2);
            return -1;
        } else {
            try {
                if (s.startsWith(startDelim) && s.endsWith(endDelim)) {
                    startDelim = s.substring(startDelim.length(), s.indexOf(endDelim));
                    return Long.parseLong(startDelim);
                } else {
                    return -1;
                }
            } catch (Throwable e) {
                ReportUtils.logThrowable(2, e);
            }

            return -1;
        }

    }

    /**
     * Polls ActivityManager every 500 ms for an error-state entry of this process. It returns the
     * entry as soon as its condition is 2 (NOT_RESPONDING) and returns null at once for condition
     * 1 (CRASHED). Entries with an empty longMsg are ignored.
     */
    public static ActivityManager.ProcessErrorStateInfo waitForAnrState(ActivityManager activityManager, long timeToWait) {
        if (activityManager == null) {
            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1, new Object[0]);
            return null;
        } else {
            ReportUtils.log(StringUnscrambler.unscramble("").intern(),
                    1, timeToWait);
            // With timeToWait 10,000 this gives 20, so checks 0 to 20 run: 21 polls and 20 sleeps,
            // about ten seconds in all.
            long numberOfChecks = timeToWait / 500;
            ActivityManager.ProcessErrorStateInfo errorInfo;
            for (int checkNumber = 0; true; checkNumber = checkNumber + 1) {
                List<ActivityManager.ProcessErrorStateInfo> processesInErrorState =
                        activityManager.getProcessesInErrorState();
                errorInfo = null;
                if (processesInErrorState != null && !processesInErrorState.isEmpty()) {
                    int pid = Process.myPid();
                    Iterator<ActivityManager.ProcessErrorStateInfo> it = processesInErrorState.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1);
                            break;
                        }
                        ActivityManager.ProcessErrorStateInfo candidate = it.next();
                        // Only the first entry of this process is looked at
                        if (candidate.pid == pid) {
                            if (!TextUtils.isEmpty(candidate.longMsg)) {
                                ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1);
                                errorInfo = candidate;
                            }
                            break;
                        }
                    }
                } else {
                    ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1);
                }
                if (errorInfo == null) {
                    ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1);
                } else {
                    if (errorInfo.condition == 2) {
                        ReportUtils.log(StringUnscrambler.unscramble("").intern(),
                                1, (Object) errorInfo.processName);
                        return errorInfo;
                    }
                    if (errorInfo.condition == 1) {
                        ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1);
                        return null;
                    }
                }
                // The test comes after the poll, so at least one poll always happens even when
                // timeToWait is below 500.
                if (checkNumber >= numberOfChecks) {
                    break;
                }
                ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1,
                        checkNumber + 1);
                try {
                    // An interrupt does not stop the wait; it is printed and polling simply
                    // continues.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // When time runs out, a synthetic entry for this process is returned instead of null,
            // so callers always get an object on timeout.
            errorInfo = new ActivityManager.ProcessErrorStateInfo();
            errorInfo.pid = Process.myPid();
            errorInfo.processName = SystemFiles.readProcFile(
                    Process.myPid());
            errorInfo.shortMsg = StringUnscrambler.unscramble("").intern();
            return errorInfo;
        }
    }

    /**
     * Posts body to a fixed URL in a fixed charset, with a fixed content header plus each entry of
     * headers. It returns the HTTP status paired with the response text. On any failure the pair
     * holds the status reached so far, -1 if there was none, and the exception message, which can
     * be null.
     */
    public static Pair<Integer, String> httpPost(String body, HashMap<String,
            String> headers) {
        String address = StringUnscrambler.unscramble("").intern();
        String charset = StringUnscrambler.unscramble("").intern();
        String response = "";
        HttpURLConnection connection = null;
        DataOutputStream outputStream = null;
        InputStream inputStream = null;
        int responseCode = -1;
        try {
            URL url = new URL(address);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(StringUnscrambler.unscramble("").intern());
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
            // A null headers map throws here; the throw is caught below like any other failure.
            if (!headers.isEmpty()) {
                Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    } else {
                        Map.Entry<String, String> header = iterator.next();
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            // Both connect and read time out after 5,000 ms, so a call can block for roughly ten
            // seconds at most, plus the time to write the body.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.connect();
            byte[] bodyBytes = body.getBytes(charset);
            outputStream = new DataOutputStream(connection.getOutputStream());
            outputStream.write(bodyBytes);
            outputStream.flush();
            outputStream.close();
            // Already closed, so the finally block leaves it alone
            outputStream = null;
            responseCode = connection.getResponseCode();
            // Status 400 and above is read from the error stream so the server's error body is
            // still returned.
            if (responseCode >= 400) {
                inputStream = connection.getErrorStream();
            } else {
                inputStream = connection.getInputStream();
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream,
                    charset));
            StringBuilder builder = new StringBuilder();
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                builder.append(line);
                // readLine strips line endings, so a fixed separator is added after every line,
                // including the last one.
                builder.append(StringUnscrambler.unscramble("").intern()
                );
            }
            reader.close();
            response = builder.toString();
        } catch (Throwable e) {
            ReportUtils.logThrowable(3, e);
            response = e.getMessage();
        } finally {
            // The finally block closes whichever streams are still open and disconnects on success
            // and failure alike; closeQuietly tolerates null.
            ReportUtils.closeQuietly(outputStream);
            ReportUtils.closeQuietly(inputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return new Pair(responseCode, response);
    }

    /**
     * Builds a CrashRecord from a snapshot of AppInfo and the current strategy. It returns null
     * when either is missing or when any step throws. Fields are copied while holding AppInfo's
     * monitor so they come from one consistent state.
     */
    public static CrashRecord buildCrashRecord(Context context, int command,
                                               byte[] payload) {
        AppInfo a = AppInfo.getInstance();
        StrategyBean strategy = LoginComponent.getInstance().getStrategy();
        if (a != null && strategy != null) {
            CrashRecord record;
            try {
                record = new CrashRecord();
                synchronized (a) {
                    record.state = a.state;
                    record.appId = a.appId;
                    record.packageName = a.packageName;
                    record.abi = a.abi;
                    record.appKey = a.appVersion;
                    record.channel = a.channel;
                    record.command = command;
                    record.payload = payload;
                    record.persistentId = a.getPersistentId();
                    record.osVersion = a.osVersion;
                    record.properties = new HashMap<>();
                    record.uuid = a.getUuid();
                    record.strategyValue = strategy.k;
                    record.userId = a.getUserId();
                    record.networkType = DeviceInfo.getNetworkTypeName(context);
                    record.timestamp = System.currentTimeMillis();

                    String extra;
                    // Re-locking the same monitor is allowed because Java monitors are reentrant;
                    // it adds no extra exclusion here.
                    synchronized (a) {
                        extra = a.extra;
                    }
                    record.extra = extra;
                    record.userIdText = "" + a.getUserId();
                    record.reportedNetworkType = record.networkType;
                    record.label = StringUnscrambler.unscramble("").intern();

                    record.properties.put(StringUnscrambler.unscramble("").intern(), "" + a.getSummary());
                    String firstKey = StringUnscrambler.unscramble("").intern();
                    ReportUtils.log(StringUnscrambler.unscramble("").intern(), 0);
                    record.properties.put(firstKey, StringUnscrambler.unscramble("").intern());
                    String secondKey = StringUnscrambler.unscramble("").intern();
                    ReportUtils.log(StringUnscrambler.unscramble("").intern(), 0);
                    record.properties.put(secondKey, StringUnscrambler.unscramble("").intern()
                    );
                    record.properties.put(StringUnscrambler.unscramble("").intern(), "" + a.firstRun);
                    record.properties.put(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern()
                    );
                    record.properties.put(StringUnscrambler.unscramble("").intern(), "" + a.appLabel);
                    ArrayList<DbCallback> callbacks = DebugFlags.callbacks;
                    if (callbacks != null) {
                        for (DbCallback callback : callbacks) {
                            callback.getClass();

                        }
                    }
                    String key = StringUnscrambler.unscramble("").intern();
                    String value = getPreference(key, "");
                    record.properties.put(StringUnscrambler.unscramble("").intern(), value);
                    key = StringUnscrambler.unscramble("").intern();
                    value = getPreference(key, "");
                    record.properties.put(StringUnscrambler.unscramble("").intern(), value);
                    key = StringUnscrambler.unscramble("").intern();
                    // Unlike the two lookups above, this one passes fixed strings as both key and
                    // default, and stores the result under key.
                    value = getPreference(StringUnscrambler.unscramble("").intern()
                            , StringUnscrambler.unscramble("").intern());
                    record.properties.put(key, value);
                }
                Map cachedValues;
                // The cache is copied under valueLock and iterated after the lock is released, so
                // other threads can change valueCache meanwhile without disturbing this loop.
                synchronized (a.valueLock) {
                    if (a.valueCache.size() <= 0) {
                        cachedValues = null;
                    } else {
                        cachedValues = new HashMap(a.valueCache);
                    }
                }
                if (cachedValues != null) {
                    Iterator iterator =
                            cachedValues.entrySet().iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        } else {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            // Only non-empty cached values are copied; because they are put last,
                            // they replace any property already stored under the same key.
                            if (!TextUtils.isEmpty((CharSequence) entry.getValue
                                    ())) {
                                record.properties.put((String) entry.getKey(), (String) entry.getValue());
                            }
                        }
                    }
                }
                return record;
            } catch (Throwable e) {
                if (!ReportUtils.logThrowable(3, e)) {
                    e.printStackTrace();
                }

                record = null;
                return record;
            }
        } else {
            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 3);
            return null;
        }
    }

    /**
     * Reverse of encodeCrashRecord: it sets up a ServiceFactory with version 3 and the fixed
     * encoding, decodes the bytes, and asks for an attribute using a ResponseBean filled with
     * defaults as the template. Any decoded value that is not a ResponseBean, and any failure,
     * yields null.
     */
    public static ResponseBean decodeJceResponse(byte[] jceData) {
        if (jceData == null) {
            return null;
        } else {
            try {
                ServiceFactory serviceFactory = new ServiceFactory();
                serviceFactory.second = new HashMap();
                ReportRecord request = (ReportRecord) serviceFactory.seventh;
                request.version = 3;
                serviceFactory.first = StringUnscrambler.unscramble("").intern();
                serviceFactory.decode(jceData);
                ResponseBean responseBean = new ResponseBean();
                responseBean.result = 0;
                responseBean.command = 0;
                responseBean.data = null;
                responseBean.message = "";
                responseBean.time = 0L;
                responseBean.detail = "";
                responseBean.note = "";
                responseBean.extras = null;
                Object decoded = serviceFactory.getAttribute(responseBean);
                return ResponseBean.class.isInstance(decoded) ? (ResponseBean)
                        ResponseBean.class.cast(decoded) : null;
            } catch (Throwable e) {
                if (!ReportUtils.logThrowable(3, e)) {
                    e.printStackTrace();
                }

                return null;
            }
        }

    }

    /**
     * Opens a buffered reader in a fixed charset; the caller owns the reader and must close it. A
     * missing or unreadable file returns null without logging.
     */
    public static BufferedReader openFileReader(File file) {
        if (file.exists() && file.canRead()) {
            try {
                return new BufferedReader(new InputStreamReader(new FileInputStream(file)
                        , StringUnscrambler.unscramble("").intern()
                ));
            } catch (Throwable e) {
                ReportUtils.logThrowable(2, e);
                return null;
            }
        }

        return null;
    }

    /**
     * Rebuilds a Parcelable from bytes produced by Parcel.marshall. data must be non-null, because
     * unmarshall runs before the try block.
     */
    public static Object parcelableFromBytes(byte[] data, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(data, 0, data.length);
        // unmarshall leaves the read position at the end of the data, so it is rewound before the
        // creator reads.
        parcel.setDataPosition(0);
        try {
            return creator.createFromParcel(parcel);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            // The parcel is recycled on every path; the created object must not keep reading from
            // it afterwards.
            parcel.recycle();
        }

    }

    /**
     * Formats with a fixed pattern in Locale.US so digits and month names do not depend on the
     * device locale. If formatting fails, the fallback shows the current time, not timestamp.
     */
    public static String formatTime(long timestamp) {
        String formatted;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(StringUnscrambler.unscramble("").intern(
            ), Locale.US);
            Date date = new Date(timestamp);
            formatted = dateFormat.format(date);
        } catch (Exception e) {
            formatted = new Date().toString();
        }

        return formatted;
    }

    /**
     * Looks a mangled native symbol up through NativeCrashHandler and memoises the answer in
     * stringCache. A blank name returns an empty string; a null name throws NullPointerException
     * at trim(), outside the try block.
     */
    public static String getDemangledName(String mangledName) {
        String fallback = StringUnscrambler.unscramble("").intern();
        if (mangledName.trim().equals("")) {
            return "";
        } else {
            try {
                if (ReportUtils.stringCache == null) {
                    ReportUtils.stringCache = new HashMap();
                }
                if (ReportUtils.stringCache.containsKey(mangledName)) {
                    return ReportUtils.stringCache.get(mangledName);
                }
                String demangled = NativeCrashHandler.e().f(mangledName);
                // Empty results and the fallback value are not cached, so a failed lookup is tried
                // again on the next call.
                if (!TextUtils.isEmpty(demangled) &&
                        !demangled.equals(fallback)) {
                    ReportUtils.stringCache.put(mangledName, demangled);
                }

                return demangled;
            } catch (Throwable e) {
                ReportUtils.logThrowable(3, e);
            }

            return fallback;
        }
    }

    /**
     * Produces time, separator, tag, separator and message, ended by a newline, so each call gives
     * exactly one log line.
     */
    public static String formatLogLine(String tag, String message) {
        String separator = StringUnscrambler.unscramble("").intern();
        String time = ReportUtils.formatTime(System.currentTimeMillis());
        return time + (separator + tag) + (separator + message + "\n");
    }

    /**
     * Renders the full trace, including causes, through printStackTrace into a string; null gives
     * an empty string.
     */
    public static String stackTraceToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        } else {
            try {
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                throwable.printStackTrace(printWriter);
                return writer.getBuffer().toString();
            } catch (Throwable e) {
                if (!ReportUtils.logThrowable(2, e)) {
                    e.printStackTrace();
                }

                return StringUnscrambler.unscramble("").intern();
            }
        }

    }

    /**
     * Starts the thread before returning it; null means the thread could not be created or
     * started.
     */
    public static Thread startNamedThread(Runnable runnable, String name) {
        try {
            Thread thread = new Thread(runnable);
            thread.setName(name);
            thread.start();
            return thread;
        } catch (Throwable e) {
            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 3, e.getMessage
                    ());
            return null;
        }

    }

    /**
     * Inverse of writePlugInMap: it reads the entry count, then one key per index, then three
     * strings per index under keys built from the index. A bundle without the count entry makes
     * the Integer unboxing throw, which is not caught here.
     */
    public static HashMap<String, PlugInBean> readPlugInMap(Parcel parcel) {
        Bundle bundle = parcel.readBundle();
        if (bundle == null) {
            return null;
        } else {
            List<String> keysList = new ArrayList();
            List<PlugInBean> beans = new ArrayList();
            int size = ((Integer) bundle.get(StringUnscrambler.unscramble("").intern())).intValue();

            int index;
            for (index = 0; index < size; ++index) {
                keysList.add(bundle.getString(StringUnscrambler.unscramble("").intern().concat(String.valueOf(index))));
            }

            for (index = 0; index < size; ++index) {
                String first = bundle.getString(StringUnscrambler.unscramble("").intern() + String.valueOf(index) + StringUnscrambler.unscramble("").intern());
                String second = bundle.getString(StringUnscrambler.unscramble("").intern() + String.valueOf(index) + StringUnscrambler.unscramble("").intern());
                String third = bundle.getString(StringUnscrambler.unscramble("").intern() + String.valueOf(index) + StringUnscrambler.unscramble("").intern());
                // The constructor takes the second and third strings in swapped order, matching
                // the order in which writePlugInMap stores the bean's a, c and b fields.
                beans.add(new PlugInBean(first, third, second));
            }

            // Both lists hold exactly size entries here, so this test only fails if a loop above
            // ends early.
            if (keysList.size() == beans.size()) {
                HashMap result = new HashMap(keysList.size());

                for (index = 0; index < keysList.size(); ++index) {
                    result.put(keysList.get(index), (PlugInBean) PlugInBean.class.cast(beans.get(index)));
                }

                return result;
            }

            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 3, new Object[0]);
            return null;
        }

    }

    /**
     * Returns one entry per thread with a non-empty stack, keyed by thread name and id and valued
     * by its frames joined with a fixed separator. Passing false skips the work and returns an
     * empty map.
     */
    public static HashMap<String, String> getAllThreadStacks(boolean includeStacks) {
        if (!includeStacks) {
            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1);
            return new HashMap(0);
        } else {
            HashMap threadStacks = new HashMap(12);
            Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
            if (allStackTraces == null) {
                threadStacks = null;
            } else {
                Thread mainThread = Looper.getMainLooper().getThread();
                // The main thread's stack is added if the snapshot lacks it, so the UI thread is
                // always part of the report.
                if (!allStackTraces.containsKey(mainThread)) {
                    allStackTraces.put(mainThread, mainThread.getStackTrace());
                }
                long currentThreadId = Thread.currentThread().getId();
                StringBuilder stringBuilder = new StringBuilder();
                for (Map.Entry<Thread, StackTraceElement[]> entry : allStackTraces.entrySet()) {
                    stringBuilder.setLength(0);
                    if (entry.getValue() == null || entry.getValue().length == 0) {
                        continue;
                    }
                    for (StackTraceElement stackTraceElement : entry.getValue()) {
                        // The length is checked before each frame is appended, so one stack can
                        // exceed 20,480 characters by one frame and the marker. A builder at
                        // 20,400 characters still takes a 200-character frame, and the marker is
                        // added on the next pass.
                        if (stringBuilder.length() >= 20480) {
                            stringBuilder.append(StringUnscrambler.unscramble("").intern());
                            break;
                        }
                        stringBuilder.append(stackTraceElement.toString());
                        stringBuilder.append(StringUnscrambler.unscramble("").intern());
                    }
                    threadStacks.put(entry.getKey().getName() + StringUnscrambler.unscramble("").intern() + entry.getKey().getId() + StringUnscrambler.unscramble("").intern(), stringBuilder.toString());
                }
            }

            return threadStacks == null ? new HashMap(0) : threadStacks;
        }

    }

    /**
     * One-time setup: it creates the session reporter, uses reflection to mark AppInfo active when
     * any tracked activity has a certain flag set, registers lifecycle callbacks, records the
     * first session and schedules further work. Later calls return at once because initialized is
     * checked first.
     */
    public static void initialize(Context context, Pair2 pair2) {
        if (ReportUtils.initialized) {
            return;
        }

        AppInfo.getInstance(context).getClass();

        UserInfoReporter reporter = new UserInfoReporter();
        reporter.context = context;
        ReportUtils.sessionManager = reporter;

        ReportUtils.initialized = true;

        synchronized (pair2) {

        }

        synchronized (pair2) {

        }

        synchronized (pair2) {

        }

        synchronized (pair2) {

        }

        AppInfo appInfo = AppInfo.getInstance();
        if (appInfo != null) {
            // Set when a looked-up activity has the flag set, or when the lookup fails
            boolean matched = false;
            try {
                // Reflection walks a static holder to a map of records, reads the Activity held by
                // each record, and then reads a boolean field of that Activity; the first true
                // value ends the search.
                Class targetClass = Class.forName(StringUnscrambler.unscramble("").intern());
                Field staticField = targetClass.getDeclaredField(StringUnscrambler.unscramble("").intern());
                staticField.setAccessible(true);
                Object holder = staticField.get(targetClass);
                Field mapField = targetClass.getDeclaredField(StringUnscrambler.unscramble("").intern()
                );
                mapField.setAccessible(true);
                Map<Object, Object> records = (Map) mapField.get(holder);
                Iterator iter = records.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    Field activityField = Class.forName(StringUnscrambler.unscramble("").intern())
                            .getDeclaredField(StringUnscrambler.unscramble("").intern());
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(entry.getValue());
                    Field flagField = Activity.class.getDeclaredField(StringUnscrambler.unscramble("").intern());
                    flagField.setAccessible(true);
                    if ((Boolean) flagField.get(activity)) {
                        matched = true;
                        break;
                    }
                }
            } catch (Throwable e) {
                ReportUtils.logThrowable(3, e);
                // Any reflection failure is treated as a match, so appInfo is marked active
                // whenever the lookup cannot be completed.
                matched = true;
            }
            if (matched) {
                appInfo.setActive(0, true);
            }
        }

        // Callbacks can only be registered on an Application; any other application context skips
        // registration.
        android.app.Application application = context.getApplicationContext() instanceof Application ?
                (Application) context.getApplicationContext() :
                null;
        if (application != null) {
            try {
                if (ReportUtils.lifecycleCallbacks == null) {
                    ReportUtils.lifecycleCallbacks = new ActivityTracker();
                }

                application.registerActivityLifecycleCallbacks(ReportUtils.lifecycleCallbacks);
            } catch (Exception e) {
                if (!ReportUtils.logThrowable(2, e)) {
                    e.printStackTrace();
                }
            }

        }

        // launchTime is set before the first session is recorded.
        ReportUtils.launchTime = System.currentTimeMillis();
        sessionManager.record(1, false);
        ReportUtils.log(StringUnscrambler.unscramble("").intern(), 0);
        sessionManager.scheduleNext();
        UserInfoReporter scheduledReporter = sessionManager;
        scheduledReporter.getClass();
        // The ScheduleTask runs after a delay of 21,600,000 ms, which is six hours.
        TaskScheduler.getInstance().schedule(new ScheduleTask(scheduledReporter, 2), 21600000L);
    }

    /**
     * Flattens the map into a Bundle: a count under a fixed key, each key under a fixed prefix
     * plus its index, and each bean's a, c and b fields under keys built from the index and fixed
     * suffixes. A null or empty map writes a null Bundle, which readPlugInMap reads back as null.
     */
    public static void writePlugInMap(Parcel parcel,
                                      HashMap<String, PlugInBean> map) {
        if (map != null && map.size() > 0) {
            int size = map.size();
            ArrayList<String> keysList = new ArrayList(size);
            ArrayList<PlugInBean> pBlist = new ArrayList(size);
            Iterator iterator = map.entrySet().iterator();

            while (iterator.hasNext()) {
                java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
                keysList.add((String) entry.getKey());
                pBlist.add((PlugInBean) entry.getValue());
            }

            Bundle bundle = new Bundle();
            bundle.putInt(StringUnscrambler.unscramble("").intern(), keysList.size());

            int index;
            for (index = 0; index < keysList.size(); ++index) {
                bundle.putString(StringUnscrambler.unscramble("").intern().concat(String.valueOf(index)), (String) keysList.get(index));
            }

            for (index = 0; index < keysList.size(); ++index) {
                String suffix = StringUnscrambler.unscramble("").intern();
                String prefix = StringUnscrambler.unscramble("").intern();
                bundle.putString(StringUtil.concatIndex(index, prefix, suffix), pBlist.get(index).a);
                bundle.putString(prefix + String.valueOf(index) + StringUnscrambler.unscramble("").intern(), pBlist.get(index).c);
                bundle.putString(prefix + String.valueOf(index) + StringUnscrambler.unscramble("").intern(), pBlist.get(index).b);
            }

            parcel.writeBundle(bundle);
        } else {
            parcel.writeBundle(null);
        }
    }

    /**
     * Accepts null and logs, rather than throws, any failure while closing, so it can be called
     * from finally blocks.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            ReportUtils.logThrowable(3, e);
        }

    }

    /**
     * Deletes files in dir whose names begin with suffix and end with prefix and whose embedded
     * number is at most now minus fileTypeID. With fileTypeID 86,400,000 and now 1,000,000,000,
     * the cutoff is 913,600,000: a name holding 900,000,000 is deleted and one holding 950,000,000
     * is kept. Names with no number (-1) are never deleted.
     */
    public static void cleanOldFiles(String dir, String suffix, long fileTypeID, String prefix) {
        ArrayList<File> filesToDelete = new ArrayList();
        long cutoff = System.currentTimeMillis() - fileTypeID;
        File directory = new File(dir);
        if (!(!directory.exists()) && directory.isDirectory()) {
            try {
                File[] files = directory.listFiles(new PrefixSuffixFileFilter(suffix, prefix));
                if (!(files == null || files.length == 0)) {
                    ArrayList<File> matched = new ArrayList();
                    int count = files.length;

                    for (int index = 0; index < count; ++index) {
                        File file = files[index];
                        long fileTime = parseNumberBetween(file.getName(), suffix, prefix);
                        if (fileTime >= 0L && 0L <= fileTime && fileTime <= cutoff) {
                            matched.add(file);
                        }
                    }
                    // The list is replaced only after every file has been checked, so a failure
                    // during the scan leaves nothing marked for deletion.
                    filesToDelete = matched;
                }
            } catch (Throwable e) {
                logThrowable(2, e);
            }
        }

        try {
            Iterator iterator = filesToDelete.iterator();
            int deletedCount = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                } else {
                    File file = (File) iterator.next();
                    ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1, file.getName());
                    // A failed delete is skipped without retrying; only successful deletions add
                    // to the logged count.
                    if (file.delete()) {
                        ++deletedCount;
                    }
                }
            }

            ReportUtils.log(StringUnscrambler.unscramble("").intern().concat(String.valueOf(deletedCount)), 1);
        } catch (Throwable e) {
            ReportUtils.logThrowable(2, e);
        }
    }

    /**
     * Returns false whenever logging is disabled, which is why callers print the stack trace
     * themselves when it returns false.
     */
    public static boolean logThrowable(int level, Throwable throwable) {
        if (!logEnabled) {
            return false;
        }
        return log(stackTraceToString(throwable), level);
    }


    /**
     * Uses the existence of a file in the files directory as a cross-process lock and returns true
     * only when this call created it. An older lock file, for example one modified 12 seconds ago,
     * is deleted and then recreated. The lock is released by deleting the same name with
     * deleteFileInFilesDir.
     */
    public static boolean acquireFileLock(Context context, String lockSuffix) {
        ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1, lockSuffix, Process.myPid(), Process.myTid());
        try {
            File file = new File(context.getFilesDir() + File.separator + lockSuffix);
            if (file.exists()) {
                // A lock file younger than 10 seconds is still held
                if (System.currentTimeMillis() - file.lastModified() < 10000L) {
                    return false;
                }
                ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1, lockSuffix);
                deleteFileInFilesDir(context, lockSuffix);
            }
            // createNewFile is atomic, so when two processes race for the same name only one of
            // them gets true.
            if (file.createNewFile()) {
                ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1, lockSuffix, Process.myPid(), Process.myTid());
                return true;
            }

            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1, lockSuffix, Process.myPid(), Process.myTid());
            return false;

        } catch (Throwable e) {
            logThrowable(2, e);
            return false;
        }
    }

    /**
     * Writes text while keeping the file near maxLength. Opening with append false truncates the
     * file first, so fileLength is 0 in that mode. With maxLength 1,000, an existing length of 900
     * and 100 characters of text, the estimate 1,100 is over the limit, so only (1,000 - 900) / 2
     * = 50 characters are written.
     */
    public static boolean writeLimitedText(File file, String text, long maxLength, boolean append) {
        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(file, append));
            long fileLength = file.length();
            char[] chars = text.toCharArray();
            int textLength = text.length();
            boolean success;
            // Each char counts as two bytes against the limit
            if (fileLength < maxLength) {
                long newLength = textLength * 2 + fileLength;
                try {
                    // The real size on disk depends on the FileWriter's default charset, so the
                    // two-bytes-per-char count is only an estimate of it.
                    if (newLength <= maxLength) {
                        writer.write(chars, 0, textLength);
                    } else {
                        writer.write(chars, 0, (int) ((maxLength - fileLength) / 2L));
                    }
                    writer.flush();
                    success = true;
                } catch (IOException e) {
                    logThrowable(2, e);
                    success = false;
                }
            } else {
                // A file already at or above maxLength gets nothing appended, and the call reports
                // false.
                success = false;
            }
            writer.close();
            return success;
        } catch (Throwable e) {
            logThrowable(2, e);
            return false;
        }
    }

    /**
     * Writes to Logcat when logging is enabled. Levels 0, 1, 2 and 3 map to info, debug, warn and
     * error under a fixed tag, and level 5 goes to info under a second fixed tag. Other levels,
     * such as 4, write nothing and return false.
     */
    public static boolean log(String message, int level, Object... args) {
        if (!ReportUtils.logEnabled) {
            return false;
        }
        String formattedMessage = message;
        if (formattedMessage == null) {
            formattedMessage = StringUnscrambler.unscramble("").intern();
        } else if (args.length != 0) {
            formattedMessage = String.format(Locale.US, formattedMessage, args);
        }
        String tag = StringUnscrambler.unscramble("").intern();
        if (level == 0) {
            Log.i(tag, formattedMessage);
            return true;
        } else if (level == 1) {
            Log.d(tag, formattedMessage);
            return true;
        } else if (level == 2) {
            Log.w(tag, formattedMessage);
            return true;
        } else if (level == 3) {
            Log.e(tag, formattedMessage);
            return true;
        } else if (level == 5) {
            Log.i(StringUnscrambler.unscramble("").intern(), formattedMessage);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Wraps the record in a ServiceFactory request with version 3, request id 1, and fixed servant
     * and function names, then returns the encoded bytes. Any failure yields null;
     * decodeJceResponse reads the reply side.
     */
    public static byte[] encodeCrashRecord(CrashRecord crashRecord) {
        try {
            ServiceFactory serviceFactory = new ServiceFactory();
            serviceFactory.second = new HashMap<>();
            ReportRecord request = (ReportRecord) serviceFactory.seventh;
            request.version = 3;
            serviceFactory.first = StringUnscrambler.unscramble("").intern();
            request.requestId = 1;
            request.servantName = StringUnscrambler.unscramble("").intern();
            request.functionName = StringUnscrambler.unscramble("").intern();
            serviceFactory.putAttribute(crashRecord);
            return serviceFactory.encode();
        } catch (Throwable e) {
            if (!logThrowable(3, e)) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Serialises the struct into a JceStream with a fixed encoding and returns only the bytes
     * written so far.
     */
    public static byte[] encodeJceStruct(TaggedStruct jceStruct) {
        try {
            JceStream buffer = new JceStream((byte) 0, 1);
            buffer.encoding = StringUnscrambler.unscramble("").intern();
            jceStruct.writeTo(buffer);
            // The backing array can be larger than the data, so only bytes up to the buffer's
            // position are copied out.
            byte[] ab = new byte[buffer.byteBuffer.position()];
            System.arraycopy(buffer.byteBuffer.array(), 0, ab, 0, ab.length);
            return ab;
        } catch (Throwable e) {
            if (!logThrowable(3, e)) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Packs the string's bytes, in a fixed charset, as a single zip entry named innerFileName.
     * Null or empty content returns null, and so does any failure, because retData is set only
     * after finish() succeeds.
     */
    public static byte[] zipString(String content, String innerFileName) {
        byte[] retData = null;
        String TAG = StringUnscrambler.unscramble("").intern();
        if (content != null && content.length() != 0) {
            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1);
            ByteArrayOutputStream byteArrayOutputStream = null;
            ZipOutputStream zipOutputStream = null;
            ByteArrayInputStream byteArrayInputStream = null;
            try {
                byte[] contentBuffer = content.getBytes(StringUnscrambler.unscramble("").intern());
                byteArrayInputStream = new ByteArrayInputStream(contentBuffer);
                byteArrayOutputStream = new ByteArrayOutputStream();
                zipOutputStream = new ZipOutputStream(byteArrayOutputStream);
                // Method 8 is ZipOutputStream.DEFLATED, so the entry is compressed and sizes need
                // not be known in advance.
                zipOutputStream.setMethod(8);
                zipOutputStream.putNextEntry(new ZipEntry(innerFileName));
                byte[] tempBuf = new byte[1024];

                int num;
                while ((num = byteArrayInputStream.read(tempBuf)) > 0) {
                    zipOutputStream.write(tempBuf, 0, num);
                }

                zipOutputStream.closeEntry();
                zipOutputStream.flush();
                // finish() writes the central directory; the bytes are read only after it, because
                // without it the archive would be incomplete.
                zipOutputStream.finish();
                retData = byteArrayOutputStream.toByteArray();
            } catch (Throwable throwable1) {
                if (!logThrowable(2, throwable1)) {
                    throwable1.printStackTrace();
                }
            } finally {
                if (zipOutputStream != null) {
                    try {
                        zipOutputStream.close();
                    } catch (IOException iOEx) {
                        iOEx.printStackTrace();
                    }
                }

                ReportUtils.log(TAG, 1);
            }

        } else {
            return null;
        }
        return retData;
    }

    /**
     * Gzips the whole array in memory; null input is passed straight back and any failure yields
     * null.
     */
    public static byte[] gzip(byte[] bytes) {
        if (bytes == null) {
            return bytes;
        }

        ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1, bytes.length, StringUnscrambler.unscramble("").intern());

        try {
            ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
            GZIPOutputStream gzipOutput = new GZIPOutputStream(byteOutput);
            gzipOutput.write(bytes);
            // The gzip trailer is written by finish(), so the output is read only after finish and
            // close.
            gzipOutput.finish();
            gzipOutput.close();
            bytes = byteOutput.toByteArray();
            byteOutput.close();
            return bytes;
        } catch (Throwable e) {
            if (!ReportUtils.logThrowable(2, e)) {
                e.printStackTrace();
            }

            return null;
        }

    }
}
