/*
 * Collects device facts as static helpers: the SDK level, the kind of active network, free
 * internal and external storage, total device memory, this process's memory and heap headroom.
 * Most helpers catch their own failures and hand the throwable to ReportUtils.logThrowable at
 * level 2. When that call returns false they print the stack trace. They then return a sentinel
 * such as -1, -2, 0 or null instead of throwing. Three static tables are built once at class load:
 * a NetworkCode list, a map from telephony codes to names, and a string array.
 * getAvailableExternalStorage checks isExternalStorageMounted before it touches storage.
 */
package app.crash;

import java.util.ArrayList;

import java.util.HashMap;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import apkmanager.stringen.v1.StringUnscrambler;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Declared abstract and holds only static members and tables, so it keeps no per-instance state.
 */
public abstract class DeviceInfo {
    /**
     * Returns -1 on any throwable, which callers can tell apart from a real level because real
     * levels are positive.
     */
    public static int getSdkVersion() {
        try {
            return Build.VERSION.SDK_INT;
        } catch (Throwable th) {
            if (!ReportUtils.logThrowable(2, th)) {
                th.printStackTrace();
            }
            return -1;
        }
    }

    /**
     * Holds twelve NetworkCode entries in the order they are added (10, 4, 5, 11, ...), not in
     * numeric order.
     */
    public static final ArrayList networkTypes;
    static {
        ArrayList rc = new ArrayList();
        rc.add(new NetworkCode(10));
        rc.add(new NetworkCode(4));
        rc.add(new NetworkCode(5));
        rc.add(new NetworkCode(11));
        rc.add(new NetworkCode(6));
        rc.add(new NetworkCode(7));
        rc.add(new NetworkCode(9));
        rc.add(new NetworkCode(3));
        rc.add(new NetworkCode(8));
        rc.add(new NetworkCode(0));
        rc.add(new NetworkCode(2));
        rc.add(new NetworkCode(1));
        networkTypes = rc;
    }

    /**
     * Keys 1 through 15 are autoboxed Integers, so the int lookup in getNetworkTypeName boxes and
     * matches them; codes 0 and anything above 15 have no entry.
     */
    public static final HashMap networkTypeNames;
    static {
        HashMap ism = new HashMap();
        ism.put(1, StringUnscrambler._se_v1("").intern());
        ism.put(2, StringUnscrambler._se_v1("").intern());
        ism.put(3, StringUnscrambler._se_v1("").intern());
        ism.put(8, StringUnscrambler._se_v1("").intern());
        ism.put(9, StringUnscrambler._se_v1("").intern());
        ism.put(10, StringUnscrambler._se_v1("").intern());
        ism.put(4, StringUnscrambler._se_v1("").intern());
        ism.put(5, StringUnscrambler._se_v1("").intern());
        ism.put(6, StringUnscrambler._se_v1("").intern());
        ism.put(7, StringUnscrambler._se_v1("")
                .intern());
        ism.put(11, StringUnscrambler._se_v1("")
                .intern());
        ism.put(12, StringUnscrambler._se_v1("")
                .intern());
        ism.put(13, StringUnscrambler._se_v1("")
                .intern());
        ism.put(14, StringUnscrambler._se_v1("")
                .intern());
        ism.put(15, StringUnscrambler._se_v1("")
                .intern());
        networkTypeNames = ism;
    }

    /**
     * Holds eighteen entries; last1 and last2 are computed before the array literal and end up at
     * indexes 16 and 17.
     */
    public static final String[] stringTable;
    static {
        String last1 = StringUnscrambler._se_v1("").intern();
        String last2 = StringUnscrambler._se_v1("").intern();
        stringTable = new String[]{
                StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(),
                last1,
                last2,
        };
    }

    /**
     * Starts from a default name and replaces it only for connectivity type 1 (Wi-Fi) or type 0
     * (mobile), so any other type keeps the default; an exception also returns whatever value was
     * set before it.
     */
    public static String getNetworkTypeName(Context context) {
        String networkType = StringUnscrambler._se_v1("").intern();
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(StringUnscrambler._se_v1("").intern());
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            // With no active network this returns null rather than the default, so callers must
            // handle both null and the default string.
            if (activeNetwork == null)
                return null;

            if (activeNetwork.getType() == 1) {
                networkType = StringUnscrambler._se_v1("").intern();
            } else if (activeNetwork.getType() == 0) {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(StringUnscrambler._se_v1("").intern());
                if (tm != null) {
                    int type = tm.getNetworkType();
                    // The mobile subtype is resolved through networkTypeNames; a null
                    // TelephonyManager leaves the default in place.
                    networkType = (String) networkTypeNames.get(type);
                    if (networkType == null) {
                        // For example, code 0 or code 20 has no map entry, so the number is
                        // wrapped between two strings, giving prefix + "20" + suffix.
                        networkType = StringUnscrambler._se_v1("").intern() + type
                                + StringUnscrambler._se_v1("").intern();
                    }
                }
            }
        } catch (Exception th) {
            if (!ReportUtils
                    .logThrowable(2, th))
                th.printStackTrace();
        }
        return networkType;
    }

    /**
     * Free bytes on the data partition are computed as available blocks times block size.
     */
    public static long getAvailableInternalStorage() {
        long blockSize;
        int availableBlocks;
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        } catch (Throwable e) {
            if (!ReportUtils
                    .logThrowable(2, e))
                e.printStackTrace();
            return -1;
        }
        // blockSize is a long, so the int operand is promoted and the product is computed in long.
        // For example, 1,000,000 blocks of 4096 bytes gives 4,096,000,000, which is past the int
        // range.
        return availableBlocks * blockSize;
    }

    /**
     * Scans a file line by line for the first line starting with a prefix, strips it down to a
     * number in kB, and returns that number in bytes. It returns 0 when no line matches or parsing
     * fails.
     */
    public static long getMemInfoTotal() {
        BufferedReader reader = null;
        long total = 0;
        try {
            reader = new BufferedReader(
                    new FileReader(
                            StringUnscrambler._se_v1("")
                                    .intern())
            );
            String line;
            for (line = reader.readLine(); line != null; line = reader.readLine()) {
                String mm = StringUnscrambler._se_v1("").intern();
                if (line.startsWith(mm)) {
                    String str;
                    // replaceAll treats its first argument as a regex; if anything but digits
                    // remains, Long.parseLong throws and total stays 0.
                    str = line.replaceAll(StringUnscrambler._se_v1("").intern(), "");
                    total = Long.parseLong(str);
                    break;
                }
            }
        } catch (Throwable e) {
            // Unlike the other helpers, this path only logs and never prints the stack trace.
            ReportUtils.logThrowable(2, e);
        } finally {
            // Closes the reader after a break, a normal end or an error alike; a failure to close
            // is only printed.
            try {
                if (reader != null)
                    reader.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // For example, 3,900,000 kB becomes 3,993,600,000 bytes.
        return total * 1024;
    }

    /**
     * Returns this process's total PSS in bytes, or 0 when no ActivityManager is available.
     */
    public static long getAppMemoryUsage(Context context) {
        long total;
        try {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(StringUnscrambler._se_v1("").intern());
            if (activityManager == null)
                return 0;

            int pid = android.os.Process.myPid();
            final int count = 1;
            int[] ims = new int[count];
            ims[0] = pid;
            // getProcessMemoryInfo returns one MemoryInfo per pid passed in, so index 0 belongs to
            // this process's pid.
            android.os.Debug.MemoryInfo[] mis = activityManager.getProcessMemoryInfo(ims);
            total = mis[0].getTotalPss();
        } catch (Throwable th) {
            // Any failure falls back to Debug.getPss(), which is also in kB, so the same ×1024
            // scaling applies.
            total = Debug.getPss();
        }
        return total * 1024;
    }

    // Skips the first line, then sums the values of the next three lines (in kB) as bytes.
    public static long getMemInfoSum() {
        // kb is removed after lowercasing, so it matches lowercase text. prefix is a regex split
        // with limit 2, so [1] is everything after the first match. If prefix is absent, [1]
        // throws and the method returns -2.
        String kb = StringUnscrambler._se_v1("").intern();
        String prefix = StringUnscrambler._se_v1("").intern();

        BufferedReader reader = null;
        FileReader reader2 = null;
        try {
            reader2 = new FileReader(
                    StringUnscrambler._se_v1("")
                            .intern()
            );
            // Uses a 2048-character buffer.
            reader = new BufferedReader(reader2, 2 * 1024);
            reader.readLine();
            long result = 0;
            {
                String line = reader.readLine();
                // Returns -1 when the file has fewer than four lines. The return inside try still
                // runs the finally block, so both readers get closed.
                if (line == null) {
                    return -1;
                }
                long split = Long.parseLong(line.split(prefix, 2)[1]
                        .toLowerCase()
                        .replace(kb, "")
                        .trim());
                // For example, values of 100, 200 and 300 kB sum to 600 × 1024 = 614,400 bytes.
                result += split * 1024;
            }
            {
                String line = reader.readLine();
                if (line == null) {
                    return -1;
                }
                long split = Long.parseLong(line.split(prefix, 2)[1]
                        .toLowerCase()
                        .replace(kb, "")
                        .trim());
                result += split * 1024;
            }
            {
                String line = reader.readLine();
                if (line == null) {
                    return -1;
                }
                long split = Long.parseLong(line.split(prefix, 2)[1]
                        .toLowerCase()
                        .replace(kb, "")
                        .trim());
                result += split * 1024;
            }
            return result;
        } catch (Throwable th) {
            if (!ReportUtils
                    .logThrowable(2, th))
                th.printStackTrace();
            // Returns -2 for parse, split or read failures, which keeps them apart from the -1
            // returned for a short file.
            return -2;
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                    if (!ReportUtils.
                            logThrowable(2, e))
                        e.printStackTrace();
                }
            // reader2 is closed on its own, so the file is released even if reader was never
            // assigned.
            if (reader2 != null)
                try {
                    reader2.close();
                } catch (IOException e) {
                    if (!ReportUtils.
                            logThrowable(2, e))
                        e.printStackTrace();
                }
        }
    }

    /**
     * Returns 0 when external storage is not mounted and -2 when StatFs fails.
     */
    public static long getAvailableExternalStorage() {
        if (!isExternalStorageMounted())
            return 0;

        int blockSize;
        int availableBlocks;
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        } catch (Throwable e) {
            if (!ReportUtils
                    .logThrowable(2, e))
                e.printStackTrace();
            return -2;
        }
        // Both operands are int, so the cast makes the product long. For example, 4096 × 600,000 =
        // 2,457,600,000 would not fit in an int.
        return (long) availableBlocks * blockSize;
    }

    public static boolean isLowMemory() {
        // Both figures are in MiB (1,048,576 bytes). totalMemory is the heap the VM has reserved
        // so far, and maxMemory is the ceiling it may grow to.
        float mem = (float) (Runtime.getRuntime().maxMemory() * 1.0 / 1048576.0);
        float memUsed = (float) (Runtime.getRuntime().totalMemory() * 1.0 / 1048576.0);
        float memLeft = mem - memUsed;
        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, new Object[]{mem});
        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, new Object[]{memUsed});
        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, new Object[]{memLeft});
        // For example, a maximum of 256 MiB and a reservation of 250 MiB leaves 6 MiB, so this
        // returns true.
        return memLeft < 10;
    }

    /**
     * Returns true only when the storage state string equals one fixed value. Any other state, or
     * any throwable (which is logged), yields false.
     */
    public static boolean isExternalStorageMounted() {
        try{
            if (Environment.getExternalStorageState()
                    .equals(StringUnscrambler._se_v1("").intern()))
                return true;
        } catch (Throwable th) {
            if (!ReportUtils
                    .logThrowable(2, th))
                th.printStackTrace();
        }
        return false;
    }
}
