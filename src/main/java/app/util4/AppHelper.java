/*
 * Collects static helpers: an external-storage check, a cached device-protected SharedPreferences
 * instance, the filling of a login-device row in a ProfileCommonRowView, string reads and writes
 * on a private preferences file through appContext, a main-thread assertion, string validators and
 * Parcel field writers. The preference read and write helpers use appContext, so it must be
 * assigned before their first call. Each Parcel field writer follows the same order:
 * beginObjectHeader writes a type tag and a zero length placeholder, the payload is written, then
 * finishObjectHeader seeks back and fills in the payload's byte length. A null value writes
 * nothing, not even the header.
 */
package app.util4;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.bean.LoginDeviceBean;
import com.tencent.qcloud.tuikit.timcommon.component.ProfileCommonRowView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Description: 通用工具类。<br>
 * 包含：外部存储检测、SharedPreferences 懒加载、设备行渲染、空值校验、SharedPreferences 读写、
 * 主线程断言、正则匹配、Bundle/Parcelable 写入等。
 */
public abstract class AppHelper {

    /**
     * 方法功能：判断外部存储是否可用<br>
     * 入参：无<br>
     * 出参：boolean - true 存储状态匹配且目录存在，false 不可用<br>
     */
    public static boolean isExternalStorageAvailable() {
        // Stays false unless both checks below pass: the state is non-empty and equals one of two
        // constants, and the storage directory is non-null.
        boolean success = false;
        String stageState = Environment.getExternalStorageState();
        if (stageState != null && stageState.length() > 0
                && (stageState.equals(StringUnscrambler.unscramble("").intern())
                || stageState.equals(StringUnscrambler.unscramble("").intern()))) {
            File dir = Environment.getExternalStorageDirectory();
            if (dir != null) {
                success = true;
            }
        }
        return success;
    }

    /**
     * Cached on the first call to getDeviceProtectedPreferences and reused for the rest of the
     * process, so any later Context argument is ignored.
     */
    public static SharedPreferences defaultPrefs;

    /**
     * 方法功能：懒加载 SharedPreferences（在设备受保护存储上下文中打开）<br>
     * 入参：
     *   context - android.content.Context，上下文
     * 出参：
     *   返回值 - android.content.SharedPreferences，偏好设置实例
     */
    public static synchronized SharedPreferences getDeviceProtectedPreferences(Context ctx) {
        // The synchronized modifier keeps two threads from both seeing null and opening the file
        // twice; a null ctx fails only on this first call. createDeviceProtectedStorageContext
        // needs API level 24 or later.
        if (defaultPrefs == null) {
            defaultPrefs = ctx.createDeviceProtectedStorageContext()
                    .getSharedPreferences(StringUnscrambler.unscramble("").intern(), Context.MODE_PRIVATE);
        }
        return defaultPrefs;
    }

    /**
     * 绑定登录设备行视图数据（含设备类型映射、图标/渐变色、最后登录时间格式化等）
     *
     * @param view            ProfileCommonRowView，目标行视图
     * @param loginDeviceBean LoginDeviceBean，登录设备数据
     * @param deviceId        String，右侧显示值，为 null 时显示设备类型
     */
    public static void bindLoginDeviceRow(ProfileCommonRowView view, LoginDeviceBean loginDeviceBean, String deviceId) {

        // The title source is the login device type, or the device id when the type is empty; it
        // is then cut at a separator constant, and the first segment becomes the title.
        String boundDeviceId = loginDeviceBean.getLoginDeviceType();
        if (TextUtils.isEmpty(boundDeviceId)) {
            boundDeviceId = loginDeviceBean.getDeviceId();
        }
        String[] split = boundDeviceId != null ? boundDeviceId.split(StringUnscrambler.unscramble("").intern()) : new String[0];
        // String.split drops trailing empty strings, so a value made only of separators yields no
        // segments and the whole string is kept; if both source fields were null, a constant is
        // used instead.
        boundDeviceId = split.length > 0 ? split[0] : (boundDeviceId != null ? boundDeviceId : StringUnscrambler.unscramble("").intern());
        int iconRes = R.drawable.ic_device_default;

        // Default gradient for the row; each branch below replaces only the ends it needs.
        int colorStart = -30147;
        int colorEnd = -14501671;

        String secondaryGroupAltType = StringUnscrambler.unscramble("").intern();
        String secondaryGroupType = StringUnscrambler.unscramble("").intern();
        String primaryGroupAltType = StringUnscrambler.unscramble("").intern();
        String primaryGroupType = StringUnscrambler.unscramble("").intern();

        String deviceLabel;
        // With at least two segments, the second one is matched case-insensitively against four
        // group constants and may be replaced by a display label. Primary types change only
        // colorEnd, secondary types change colorStart and the icon, and anything else gets the
        // "other" icon and both colors.
        if (split.length >= 2) {
            deviceLabel = split[1];
            if (primaryGroupType.equalsIgnoreCase(deviceLabel) || primaryGroupAltType.equalsIgnoreCase(deviceLabel)) {
                // A primary type counts as the alternate variant only when a third segment matches
                // a constant; that case also swaps in the alternate icon.
                if (split.length >= 3 && StringUnscrambler.unscramble("").intern().equalsIgnoreCase(split[2])) {
                    deviceLabel = StringUnscrambler.unscramble("").intern();
                    iconRes = R.drawable.ic_device_primary_alt;
                } else {
                    deviceLabel = StringUnscrambler.unscramble("").intern();
                }
                colorEnd = -680437;
            } else if (secondaryGroupType.equalsIgnoreCase(deviceLabel)) {
                deviceLabel = StringUnscrambler.unscramble("").intern();
                colorStart = -15681151;
                iconRes = R.drawable.ic_device_secondary;
            } else if (secondaryGroupAltType.equalsIgnoreCase(deviceLabel)) {
                deviceLabel = StringUnscrambler.unscramble("").intern();
                colorStart = -15681151;
                iconRes = R.drawable.ic_device_secondary;
            } else {
                iconRes = R.drawable.ic_device_other;
                colorStart = -7695450;
                colorEnd = -10853256;
            }
        } else {
            // With fewer than two segments, the raw login device type is both classified and
            // shown. If it is null, every equalsIgnoreCase returns false, so the row gets the
            // "other" look.
            deviceLabel = loginDeviceBean.getLoginDeviceType();
            if (primaryGroupType.equalsIgnoreCase(deviceLabel) || primaryGroupAltType.equalsIgnoreCase(deviceLabel)) {
                colorEnd = -680437;
            } else if (secondaryGroupType.equalsIgnoreCase(deviceLabel) || secondaryGroupAltType.equalsIgnoreCase(deviceLabel)) {
                colorStart = -15681151;
                iconRes = R.drawable.ic_device_secondary;
            } else {
                iconRes = R.drawable.ic_device_other;
                colorStart = -7695450;
                colorEnd = -10853256;
            }
        }
        view.setTitle(boundDeviceId);
        StringBuilder sb = new StringBuilder();
        String format = loginDeviceBean.getLastLoginTime();

        // If parsing below throws, the exception is swallowed and format keeps the raw
        // lastLoginTime string, so the description shows it unformatted.
        if (TextUtils.isEmpty(format)) {
            format = "";
        } else {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(StringUnscrambler.unscramble("").intern(), Locale.getDefault());
                Date date = sdf.parse(format);
                if (date != null) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH) + 1;
                    int day = cal.get(Calendar.DAY_OF_MONTH);
                    int hour = cal.get(Calendar.HOUR_OF_DAY);
                    int minute = cal.get(Calendar.MINUTE);

                    Calendar currentYear = Calendar.getInstance();
                    int currentYearValue = currentYear.get(Calendar.YEAR);
                    Calendar today = Calendar.getInstance();
                    today.set(Calendar.HOUR_OF_DAY, 0);
                    today.set(Calendar.MINUTE, 0);
                    today.set(Calendar.SECOND, 0);
                    today.set(Calendar.MILLISECOND, 0);

                    // Both calendars are cut to midnight so that their difference counts whole
                    // calendar days and ignores the time of day.
                    Calendar commentDate = (Calendar) cal.clone();
                    commentDate.set(Calendar.HOUR_OF_DAY, 0);
                    commentDate.set(Calendar.MINUTE, 0);
                    commentDate.set(Calendar.SECOND, 0);
                    commentDate.set(Calendar.MILLISECOND, 0);

                    String timeFormat = String.format(Locale.getDefault(), StringUnscrambler.unscramble("").intern(), hour, minute);
                    // Example: a login at 23:50 the previous day gives a midnight difference of
                    // 86400000 ms (one day), so the one-day prefix branch runs. A difference of 0
                    // means today. Future dates give a negative value and fall to the full-date
                    // formats.
                    long allDay = today.getTimeInMillis() - commentDate.getTimeInMillis();
                    if (allDay == 0) {
                        format = StringUnscrambler.unscramble("").intern() + timeFormat;
                    } else if (allDay == 86400000) {
                        format = StringUnscrambler.unscramble("").intern() + timeFormat;
                    } else {
                        // Dates in the current year use a format without the year; other years use
                        // a format that includes it.
                        if (year == currentYearValue) {
                            format = String.format(Locale.getDefault(), StringUnscrambler.unscramble("").intern(), month, day, timeFormat);
                        } else {
                            format = String.format(Locale.getDefault(), StringUnscrambler.unscramble("").intern(), year, month, day, timeFormat);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        view.setDescription(sb.append(format).append(StringUnscrambler.unscramble("").intern()).toString());
        // Resetting first stops a current-device style from an earlier bind staying on this view
        // when deviceId no longer matches.
        view.resetRightValueStyle();
        // When deviceId is null, the computed deviceLabel is shown instead, and it may itself be
        // null in the fewer-than-two-segments path.
        view.setRightValue(deviceId != null ? deviceId : deviceLabel);
        if (StringUnscrambler.unscramble("").intern().equals(deviceId)) {
            view.setRightValueCurrentDeviceStyle();
        }
        view.setArrowVisible(false);
        view.setIcon(iconRes);
        view.setGradientColors(colorStart, colorEnd);
    }

    /**
     * Throws NullPointerException carrying the caller's message only when x is null; otherwise it
     * does nothing.
     */
    public static void requireNonNull(Object x, String message) {
        if (x == null) {
            throw new NullPointerException(message);
        }
    }

    public static HandlerThread handlerThread;
    public static Handler handler;
    /**
     * Must be set before readPref, writePref, getSavedValue or savePref is called, or they throw
     * NullPointerException.
     */
    public static Context appContext;

    /**
     * 方法功能：获取已保存的键值（内部存储）<br>
     * 入参：无<br>
     * 出参：
     *   返回值 - String，已保存的字符串，若不存在则为空串
     */
    public static String getSavedValue() {

        String key = StringUnscrambler.unscramble("").intern();
        // Both null (absent key) and an empty stored string give "", so callers never get null.
        // The preference is read a second time to return it.
        if (TextUtils.isEmpty(readPref(key))) {
            return "";
        }
        return readPref(key);
    }

    /**
     * 方法功能：读取已保存的键值（内部存储）<br>
     * 入参：
     *   pref - String，键名
     * 出参：
     *   返回值 - String，已保存的字符串，若不存在则为 null
     */
    public static String readPref(String pref) {
        // Returns null when the key has never been written.
        SharedPreferences prefs = appContext.getSharedPreferences(StringUnscrambler.unscramble("").intern(), Context.MODE_PRIVATE);
        return prefs.getString(pref, null);
    }

    /**
     * 方法功能：保存键值到内部存储<br>
     * 入参：
     *   value   - String，要保存的字符串
     * 出参：无
     */
    public static void savePref(String value) {

        // Stores value under a fixed key constant in the same preferences file that writePref
        // uses.
        writePref(StringUnscrambler.unscramble("").intern(), value);
    }

    /**
     * 方法功能：保存键值到内部存储<br>
     * 入参：
     *   pref    - String，键名
     *   value   - String，要保存的字符串
     * 出参：无
     */
    public static void writePref(String pref, String value) {
        // Passing a null value to putString removes the key.
        SharedPreferences.Editor prefs = appContext.getSharedPreferences(StringUnscrambler.unscramble("").intern(), Context.MODE_PRIVATE).edit();
        prefs.putString(pref, value);
        // commit writes to disk synchronously and blocks the calling thread; its boolean result is
        // ignored here.
        prefs.commit();
    }

    /**
     * 方法功能：断言当前线程为主线程<br>
     * 入参：无<br>
     * 出参：无<br>
     */
    public static void assertMainThread() {
        // Looper.myLooper() returns null on a thread without a looper, so such threads also throw.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(StringUnscrambler.unscramble("").intern());
        }
    }

    /**
     * 方法功能：字符串是否非空且匹配指定正则<br>
     * 入参：
     *   value - String，待校验字符串<br>
     * 出参：boolean - true 匹配，false 不匹配<br>
     */
    public static boolean matchesPattern(String value) {
        // Pattern.matches compiles the pattern on every call and needs the whole string to match;
        // null or empty input returns false without matching.
        return !TextUtils.isEmpty(value) && Pattern.matches(StringUnscrambler.unscramble("").intern(), value);
    }

    /** Whether {@code value} is a phone number. */
    public static boolean isValidPhone(String value) {
        // Matches the whole string against Patterns.PHONE; null or empty input returns false.
        return !TextUtils.isEmpty(value) && android.util.Patterns.PHONE.matcher(value).matches();
    }

    /** Whether {@code value} is an e-mail address. */
    public static boolean isValidEmail(String value) {
        // Matches the whole string against Patterns.EMAIL_ADDRESS; null or empty input returns
        // false.
        return !TextUtils.isEmpty(value) && android.util.Patterns.EMAIL_ADDRESS.matcher(value).matches();
    }

    // ==================== Parcelable Write Helpers ====================

    public static void writeBundleField(Parcel dest, int type, Bundle val) {
        // A null Bundle writes no header at all, so the field is simply missing from the parcel.
        if (val == null) return;
        int header = beginObjectHeader(dest, type);
        dest.writeBundle(val);
        finishObjectHeader(dest, header);
    }

    public static void writeBinderField(Parcel dest, int type, IBinder val) {
        if (val == null) return;
        int header = beginObjectHeader(dest, type);
        dest.writeStrongBinder(val);
        finishObjectHeader(dest, header);
    }

    public static void writeParcelableField(Parcel dest, int type,
                                            Parcelable val, int parcelableFlags) {
        if (val == null) return;
        int header = beginObjectHeader(dest, type);
        val.writeToParcel(dest, parcelableFlags);
        finishObjectHeader(dest, header);
    }

    public static void writeStringField(Parcel dest, int type, String val) {
        if (val == null) return;
        int header = beginObjectHeader(dest, type);
        dest.writeString(val);
        finishObjectHeader(dest, header);
    }

    public static void writeParcelableArrayField(Parcel dest, int type,
                                                 Parcelable[] val, int parcelableFlags) {
        if (val == null) return;
        int header = beginObjectHeader(dest, type);
        // Writes the element count, then for each element either 0 for null or a length int
        // followed by the element's bytes.
        final int N = val.length;
        dest.writeInt(N);
        for (int i = 0; i < N; i++) {
            Parcelable obj = val[i];
            if (obj == null) {
                dest.writeInt(0);
            } else {
                int sizePos = dest.dataPosition();
                // The 1 only reserves the slot; it is overwritten below with the element's byte
                // length. Example: bytes from 40 to 64 store 24 at sizePos.
                dest.writeInt(1);
                int startPos = dest.dataPosition();
                obj.writeToParcel(dest, parcelableFlags);
                int endPos = dest.dataPosition();
                dest.setDataPosition(sizePos);
                dest.writeInt(endPos - startPos);
                // Seeking back to endPos makes the next element follow this one's payload.
                dest.setDataPosition(endPos);
            }
        }
        finishObjectHeader(dest, header);
    }

    public static void writeParcelableListField(Parcel dest, int type, List val) {
        if (val == null) return;
        int header = beginObjectHeader(dest, type);
        final int N = val.size();
        dest.writeInt(N);
        for (int i = 0; i < N; i++) {
            // Each element is cast to Parcelable, so a non-Parcelable element throws
            // ClassCastException partway through, after some bytes have been written.
            Parcelable obj = (Parcelable) val.get(i);
            if (obj == null) {
                dest.writeInt(0);
            } else {
                int sizePos = dest.dataPosition();
                dest.writeInt(1);
                int startPos = dest.dataPosition();
                // Unlike the array writer, list elements are always written with flags 0.
                obj.writeToParcel(dest, 0);
                int endPos = dest.dataPosition();
                dest.setDataPosition(sizePos);
                dest.writeInt(endPos - startPos);
                dest.setDataPosition(endPos);
            }
        }
        finishObjectHeader(dest, header);
    }

    public static int beginObjectHeader(Parcel dest, int headerType) {
        // The tag goes in the low 16 bits and the high 16 bits are all ones. Unlike
        // writeSmallHeader, which packs the size into the high half, this puts the size in the
        // following int. A headerType wider than 16 bits would have its upper bits masked by the
        // ones.
        dest.writeInt(headerType | 0xffff0000);
        dest.writeInt(0);
        // The returned position is just past the zero placeholder, and finishObjectHeader must be
        // passed this value once the payload is written.
        return dest.dataPosition();
    }

    public static void finishObjectHeader(Parcel dest, int header) {
        int end = dest.dataPosition();
        // header - 4 is the placeholder int. Example: header 8 and end 28 write a length of 20
        // there, and the position is then put back at 28 for later writes.
        dest.setDataPosition(header - 4);
        dest.writeInt(end - header);
        dest.setDataPosition(end);
    }

    public static void writeSmallHeader(Parcel dest, int elemType, int elemSize) {
        // Packs the type into the low 16 bits and elemSize into the high 16, all in one int with
        // no separate length.
        dest.writeInt(elemType | (elemSize << 16));
    }

}
