/*
 * Static helpers that inspect the device and format strings. They pick the first configured
 * payment package that is installed with a matching signature and a high enough version, test
 * whether any configured package is installed, and describe the running processes of a package.
 * They also read the kernel version and screen size into a user-agent string, list user-installed
 * packages and parse small strings. Package lookups go through PackageManager with signature data,
 * falling back to a scan of all installed packages when the direct lookup gives nothing usable.
 * Several helpers catch failures and return an empty or fixed default instead of throwing.
 */
package app.payment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;
import app.device.JsonEntry;
import app.log.AppUtils;
import app.pay.web.ServerSelector;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class SystemInfoUtils {

    public static final String[] knownPackages = {StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern()};

    static {
        StringUnscrambler._se_v1("").intern().toCharArray();
    }

    /**
     * Walks the entries in order and returns the first one that passes all checks, as a
     * PaymentMethodChecker built from the entry: label is the package name, count the minimum
     * version and detail the expected key. Null entries are skipped, and a null list or no passing
     * entry gives null.
     */
    public static PaymentMethodChecker findValidPackage(final Context context, final List<JsonEntry> packages) {
        if (packages == null) return null;

        for (final JsonEntry entry : packages) {
            if (entry == null) continue;

            final String packageName = entry.label;
            int minVersion = entry.count;
            String extraInfo = entry.detail;

            PackageInfo pkgInfo = null;
            final String logMsg = StringUnscrambler._se_v1("").intern();
            final String tag = StringUnscrambler._se_v1("").intern();

            try {
                pkgInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES | PackageManager.GET_META_DATA);
            } catch (final Throwable t) {
                AppUtils.logThrowable(tag, StringUnscrambler._se_v1("").intern(), t);
            } finally {
                // The finally block runs whether the direct lookup threw or returned, so both an
                // exception and a result without signatures fall back to scanning every installed
                // package by name.
                if (!isValidPackage(pkgInfo)) {
                    try {
                        pkgInfo = findInstalledPackage(context, packageName);
                    } catch (final Throwable t) {
                        AppUtils.logThrowable(tag, logMsg, t);
                    }
                }
            }

            final PaymentMethodChecker result;

            if (isValidPackage(pkgInfo) && null != pkgInfo) {
                result = new PaymentMethodChecker();
                result.payload = pkgInfo;
                result.minVersion = minVersion;
                result.extra = extraInfo;
            } else {
                result = null;
            }

            // The null test comes first, so the signature and version checks never run on a
            // missing result. Example: an entry with count 100 whose package has versionCode 99 is
            // skipped, and the next entry is tried.
            if ((result == null) || result.hasMismatchedSignature() || result.isVersionOutdated()) {
                continue;
            }

            return result;
        }

        return null;
    }

    /**
     * Returns true as soon as one non-null entry's label resolves to an installed package; a
     * missing package just moves on to the next entry. Any other failure, including a null list,
     * is logged and gives false.
     */
    public static boolean hasInstalledPackage(final Context context, final List<JsonEntry> packages) {
        try {
            for (final JsonEntry entry : packages) {
                if (entry == null) continue;

                String pkgName = entry.label;
                PackageManager pm = context.getPackageManager();
                PackageInfo info = null;
                boolean found = false;

                try {
                    info = pm.getPackageInfo(pkgName, PackageManager.GET_META_DATA);
                    found = (info != null);
                } catch (final PackageManager.NameNotFoundException ignored) {
                }

                if (found) {
                    return true;
                }
            }

            return false;
        } catch (final Throwable t) {
            AppUtils.logThrowable(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(), t);
            return false;
        }
    }

    /**
     * 包是否认为是合法的（存在签名信息）。
     */
    public static boolean isValidPackage(final PackageInfo packageInfo) {
        // Reports false for a null package, null signatures or an empty signature array, and logs
        // which case applied; any package with at least one signature passes.
        boolean flag = true;
        String reason = "";

        if (packageInfo == null) {
            reason = StringUnscrambler._se_v1("").intern();
            flag = false;
        } else if (packageInfo.signatures == null) {
            reason = StringUnscrambler._se_v1("").intern();
            flag = false;
        } else if (packageInfo.signatures.length <= 0) {
            reason = StringUnscrambler._se_v1("").intern();
            flag = false;
        }

        if (!flag) {
            final String tag = StringUnscrambler._se_v1("").intern();
            final String logMsg = StringUnscrambler._se_v1("").intern();
            AppUtils.log(tag, logMsg, reason);
        }

        return flag;
    }

    public static String getPrimaryPackageName() {
        try
        {
            // Any failure reading the first active option, such as an empty or null list, a null
            // entry or an entry of another type, falls through to the fixed default.
            String s = ((JsonEntry) ServerSelector.activeOptions.get(0)).label;
            return s;
        }
        catch (Throwable throwable)
        {
        }
        return StringUnscrambler._se_v1("").intern();
    }

    /*
     * 获取指定包名下正在运行的进程信息
     * **/
    public static String getProcessSuffix(Context context, String base_pkg_name) {
        String suffix;
        String pkgPrefix = StringUnscrambler._se_v1("").intern();
        String tmp = "";
        // Each process named exactly as the base package adds one fixed fragment to tmp, and each
        // process named with the base plus a fixed prefix adds another. A failure during the
        // lookup discards everything gathered so far.
        try {
            ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(StringUnscrambler._se_v1("").intern());
            List runningApp = activityManager.getRunningAppProcesses();
            Iterator iterator = runningApp.iterator();
            while (iterator.hasNext()) {
                Object pinfo = iterator.next();
                String procName = ((ActivityManager.RunningAppProcessInfo) pinfo).processName;
                if (procName.equals(base_pkg_name)) {
                    tmp += StringUnscrambler._se_v1("").intern();
                } else if (procName.startsWith(new StringBuilder(base_pkg_name).append(pkgPrefix).toString())) {
                    // The fragment is a fixed leading text followed by the process name with its
                    // base-plus-prefix part removed.
                    tmp += new StringBuilder(StringUnscrambler._se_v1("").intern()).append(procName.replace(new StringBuilder(base_pkg_name).append(pkgPrefix).toString(), "")).toString();
                }
            }
        } catch (Throwable t) {
            tmp = "";
        }

        suffix = tmp;

        // Drops the first character of the gathered text; when nothing matched, the fixed default
        // below is returned instead of an empty string.
        if (suffix.length() > 0) {
            suffix = suffix.substring(1);
        }

        if (suffix.length() == 0) {
            suffix = StringUnscrambler._se_v1("").intern();
        }

        return suffix;
    }

    public static String extractBetween(final String startMarker, final String endMarker, final String source) {
        String result = "";
        try {
            // If startMarker is absent, indexOf gives -1, so startIdx is one less than the marker
            // length and the result stays empty. Example: source "a=1&b=2", start "a=", end "&"
            // gives startIdx 2 and endIdx 3, so the result is "1". An empty or unfound end marker
            // leaves endIdx below 1, and the rest of the string is taken. Any exception, such as a
            // null source, returns "".
            final int startIdx = source.indexOf(startMarker) + startMarker.length();
            if (startIdx >= startMarker.length()) {
                int endIdx = 0;
                if (!TextUtils.isEmpty(endMarker)) {
                    endIdx = source.indexOf(endMarker, startIdx);
                }
                if (endIdx < 1) {
                    result = source.substring(startIdx);
                } else {
                    result = source.substring(startIdx, endIdx);
                }
            }
        } catch (final Throwable t) {
            result = "";
        }
        return result;
    }

    // 解析键值对字符串，值做 URL 解码
    public static HashMap<String, String> parseParams(final String source) {
        HashMap<String, String> map = new HashMap<>();
        // Pairs are split on one fixed separator and each pair is split at its first key/value
        // separator found from index 1, which keeps every key at least one character long. Pairs
        // without a separator are dropped, and a repeated key keeps its last value. The
        // one-argument URLDecoder.decode uses the platform default charset, and a null source
        // throws because nothing here catches it.
        for (String pair : source.split(StringUnscrambler._se_v1("").intern())) {
            int sepIdx = pair.indexOf(StringUnscrambler._se_v1("").intern(), 1);
            if (-1 != sepIdx) {
                String key = pair.substring(0, sepIdx);
                sepIdx++;
                map.put(key, URLDecoder.decode(pair.substring(sepIdx)));
            }
        }
        return map;
    }

    public static String getKernelVersion() {
        String dot = StringUnscrambler._se_v1("").intern();
        String result = StringUnscrambler._se_v1("").intern();

        try {
            // Only the first line of the file is read, and the reader is closed in finally even if
            // readLine throws.
            final BufferedReader reader = new BufferedReader(new FileReader(StringUnscrambler._se_v1("").intern()), 256);
            String line;

            try {
                line = reader.readLine();
            } finally {
                reader.close();
            }

            final Pattern pattern = Pattern.compile(StringUnscrambler._se_v1("").intern());
            final Matcher m = pattern.matcher(line);
            // The combined string is built only when the whole line matches and the pattern has at
            // least four groups; otherwise the fixed default set above is kept.
            if (m.matches() && (m.groupCount() >= 4)) {
                result = new StringBuilder(m.group(1)).append(dot).append(m.group(2)).append(StringUnscrambler._se_v1("").intern()).append(m.group(3)).append(dot).append(m.group(4)).toString();
            }
        } catch (final IOException ignored) {
        }

        // The result is cut at the first occurrence of one fixed marker, then at the first dot
        // separator, before it is normalized.
        final int index = result.indexOf(StringUnscrambler._se_v1("").intern());
        if (index != -1) {
            result = result.substring(0, index);
        }

        final int kp = result.indexOf(dot);
        if (kp != -1) {
            result = result.substring(0, kp);
        }

        return StringUtil.normalize(StringUnscrambler._se_v1("").intern(), result);
    }

    /**
     * Joins a fixed version label, the Android release, the kernel version, the locale and the
     * screen size with fixed separators; the kernel file and display are read again on every call.
     */
    public static String buildUserAgent(Context context) {
        final String build_version_release = new StringBuilder(StringUnscrambler._se_v1("").intern()).append(Build.VERSION.RELEASE).toString();
        String kernel_version = SystemInfoUtils.getKernelVersion();
        final String language = context.getResources().getConfiguration().locale.toString();
        final String screenSize = SystemInfoUtils.getScreenSize(context);
        final String version = StringUnscrambler._se_v1("").intern();
        final String dcn = StringUnscrambler._se_v1("").intern();
        final StringBuilder builder = StringUtil.joinToBuilder(version, build_version_release, dcn, kernel_version, dcn);
        builder.append(language);
        builder.append(StringUnscrambler._se_v1("").intern());
        builder.append(screenSize);
        builder.append(StringUnscrambler._se_v1("").intern());
        return builder.toString();
    }

    /**
     * Scans all installed packages with signature and meta-data flags and returns the first exact
     * name match, or null if there is none.
     */
    public static PackageInfo findInstalledPackage(final Context context, final String name) {
        final PackageManager packageManager = context.getPackageManager();
        final List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_SIGNATURES | PackageManager.GET_META_DATA);
        //判断包名是否已经安装
        for (final PackageInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(name)) {
                return packageInfo;
            }
        }

        return null;
    }

    public static String getScreenSize(final Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(StringUnscrambler._se_v1("").intern());
        wm.getDefaultDisplay().getMetrics(dm);
        // Gives width, then height, in pixels with a fixed separator between them; for example,
        // 1080 and 2340 give "1080", the separator, then "2340".
        return new StringBuilder(String.valueOf(dm.widthPixels)).append(StringUnscrambler._se_v1("").intern()).append(dm.heightPixels).toString();
    }

    public static String buildPackageList(final Context context) {
        try {
            final PackageManager packageManager = context.getPackageManager();
            final List<PackageInfo> packages = packageManager.getInstalledPackages(0);
            StringBuilder packageList = new StringBuilder();

            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);

                // Only packages flagged neither as system apps nor as updated system apps are
                // listed, and each listed name is followed by a fixed separator symbol.
                boolean flag = (((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                        && ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0));

                if (flag) {
                    // The primary package is written with its version code directly after its
                    // name, for example the name followed by 12. Other names must pass one
                    // substring test and two prefix tests before they are added.
                    boolean is_given_pkg = packageInfo.packageName.equals(SystemInfoUtils.getPrimaryPackageName());
                    final String symbol = StringUnscrambler._se_v1("").intern();
                    if (is_given_pkg) {
                        packageList.append(packageInfo.packageName);
                        packageList.append(packageInfo.versionCode);
                        packageList.append(symbol);
                    } else if (!packageInfo.packageName.contains(StringUnscrambler._se_v1("").intern())
                            && !packageInfo.packageName.startsWith(StringUnscrambler._se_v1("").intern())
                            && !packageInfo.packageName.startsWith(StringUnscrambler._se_v1("").intern())) {
                        packageList.append(packageInfo.packageName);
                        packageList.append(symbol);
                    }
                }
            }

            return packageList.toString();
        } catch (final Throwable t) {
            // Any failure during the scan is logged and gives an empty string instead of a partial
            // list.
            AppUtils.logThrowable(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(), t);
            return "";
        }
    }

}
