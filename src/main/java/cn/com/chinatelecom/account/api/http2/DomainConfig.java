/*
 * Reports device network and SIM facts as strings for the surrounding account code.
 * getNetworkTypeCode reads the active connection, mapNetworkType folds it into a level, and
 * getNetworkTypeName and getNetworkTypeLabel turn that level into text, with a reflective VPN
 * check on one of those paths. getOperator sorts the SIM operator code into one of three tables. A
 * string kept in PrefsStore is served only while a stored timestamp is under 48 hours old, and
 * getOperatorLabel uses it to pick between two server addresses. The public static phone fields
 * are set from outside and are substituted into fixed templates when read.
 */
package cn.com.chinatelecom.account.api.http2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.codec.XorDecoder;

import java.lang.reflect.Method;

public class DomainConfig {
    public static String operatorCode = null;
    public static String phoneNumber = null;
    public static String maskedPhone = null;
    public static String extraInfo = "";
    private static final String[] operatorKeysA = {StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern()};
    private static final String[] operatorKeysB = {StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern()};
    private static final String[] operatorKeysC = {StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern()};

    // Groups telephony network types into levels 1 to 4; -101 (Wi-Fi) and -1 (no connection) pass through.
    private static int mapNetworkType(int subtype) {
        switch (subtype) {
            case -101:
            // Telephony type 13 (LTE) falls to level 3, and 20 (NR) to level 4. Code 0 and any
            // code not listed come back unchanged.
            case -1:
                return subtype;
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
            case 16:
                return 1;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
            case 17:
                return 2;
            case 13:
            case 18:
            case 19:
                return 3;
            case 20:
                return 4;
            default:
                return subtype;
        }
    }

    public static long getCachedTimestamp(Context context) {
        try {
            // A missing timestamp reads as 0, so getCachedOperator treats never-saved data as
            // expired.
            return PrefsStore.getLong2(context, StringUnscrambler.unscramble("").intern(), Long.valueOf(0));
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public static void saveString(Context ctx, String value) {
        try {
            PrefsStore.saveString(ctx, StringUnscrambler.unscramble("").intern(), value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static NetworkInfo getActiveNetwork(Context context) {
        // A null context yields null, which isNetworkAvailable and isMobileNetwork report as
        // false.
        if (context == null) {
            return null;
        }
        return ((ConnectivityManager) context.getSystemService(StringUnscrambler.unscramble("").intern())).getActiveNetworkInfo();
    }

    public static void saveTimestamp(Context context, long timestamp) {
        try {
            PrefsStore.saveLong(context, StringUnscrambler.unscramble("").intern(), timestamp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = getActiveNetwork(context);
        return networkInfo != null && networkInfo.isAvailable();
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkInfo networkInfo = getActiveNetwork(context);
        // Type 0 is ConnectivityManager.TYPE_MOBILE.
        return networkInfo != null && networkInfo.getType() == 0;
    }

    // The cached value is only used within 48 hours of being saved.
    public static String getCachedOperator(Context context) {
        // Example: if no timestamp was ever saved, now minus 0 is far above 172800000 ms, so the
        // result is null.
        if (System.currentTimeMillis() - getCachedTimestamp(context) > 172800000) {
            return null;
        }
        try {
            return PrefsStore.getString2(context, StringUnscrambler.unscramble("").intern(), null);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static boolean isVpnActive(Context context) {
        // This method answers true whenever it cannot tell: for a null context, for a missing
        // service, and for any reflection failure.
        if (context == null) {
            return true;
        }
        ConnectivityManager cm;
        try {
            cm = (ConnectivityManager) context.getApplicationContext().getSystemService(StringUnscrambler.unscramble("").intern());
        } catch (Throwable th) {
            CtAuth.warn(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), th);
            return true;
        }
        String methodName = StringUnscrambler.unscramble("").intern();
        try {
            // The no-argument method is looked up by name on ConnectivityManager, and
            // setAccessible lets it run even when it is not public.
            Method method = ConnectivityManager.class.getDeclaredMethod(methodName, new Class[0]);
            method.setAccessible(true);
            return ((Boolean) method.invoke(cm, new Object[0])).booleanValue();
        } catch (Throwable th) {
            CtAuth.warn(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), th);
            return true;
        }
    }

    private static int getNetworkTypeCode(Context context) {
        int networkType = 0;
        try {
            NetworkInfo networkInfo = getActiveNetwork(context);
            if (networkInfo == null || !networkInfo.isAvailable() || !networkInfo.isConnected()) {
                // No usable connection gives -1. A connection that is neither Wi-Fi (type 1) nor
                // mobile (type 0) keeps 0.
                networkType = -1;
            } else {
                int type = networkInfo.getType();
                if (type == 1) {
                    networkType = -101;
                } else if (type == 0) {
                    try {
                        networkType = ((TelephonyManager) context.getSystemService(StringUnscrambler.unscramble("").intern())).getNetworkType();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If the telephony lookup fails or reports 0 (unknown), the subtype of the
                    // active NetworkInfo is used instead. Example: an LTE connection gives 13, and
                    // mapNetworkType turns that into 3.
                    if (networkType == 0) {
                        networkType = networkInfo.getSubtype();
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return mapNetworkType(networkType);
    }

    public static String getMaskedPhone() {
        // When maskedPhone is set, it replaces a placeholder in a fixed template; when it is null,
        // a fixed default is returned instead.
        return maskedPhone != null ? StringUnscrambler.unscramble("").intern().replace(StringUnscrambler.unscramble("").intern(), maskedPhone) : StringUnscrambler.unscramble("").intern();
    }

    public static String getOperator(Context context, boolean shortFlag) {
        String simOperator = getSimOperator2(context);
        // The tables are checked in order B, then A, then C, and the first match decides the
        // result. shortFlag only chooses between the two strings of that result, and a code found
        // in no table gets the last pair.
        if (simOperator != null) {
            String[] strArr = operatorKeysB;
            int length = strArr.length;
            for (int i = 0; i < length; i++) {
                if (simOperator.equals(strArr[i])) {
                    return shortFlag ? StringUnscrambler.unscramble("").intern() : StringUnscrambler.unscramble("").intern();
                }
            }
            strArr = operatorKeysA;
            length = strArr.length;
            for (int i2 = 0; i2 < length; i2++) {
                if (simOperator.equals(strArr[i2])) {
                    return shortFlag ? StringUnscrambler.unscramble("").intern() : StringUnscrambler.unscramble("").intern();
                }
            }
            strArr = operatorKeysC;
            length = strArr.length;
            for (int i3 = 0; i3 < length; i3++) {
                if (simOperator.equals(strArr[i3])) {
                    return shortFlag ? StringUnscrambler.unscramble("").intern() : StringUnscrambler.unscramble("").intern();
                }
            }
        }
        return shortFlag ? StringUnscrambler.unscramble("").intern() : StringUnscrambler.unscramble("").intern();
    }

    public static String getOperatorCode() {
        return operatorCode;
    }

    public static String getOperatorLabel(Context context) {
        String cached = getCachedOperator(context);
        // getAddress is called twice: one copy is returned as it is, and the other is rewritten by
        // swapping one decoded fragment for another.
        String address = AddressProvider.getAddress();
        String string = AddressProvider.getAddress();
        String decode = XorDecoder.decode(ConfigKeys.addressPart);
        String decode2 = XorDecoder.decode(ConfigKeys.alternateAddressPart);
        String result = string.replace(decode, decode2);
        // A missing or empty cache, or the first cached value tested, gives the plain address.
        // Only the second tested value gives the rewritten one, and any other value falls back to
        // the plain address.
        return (TextUtils.isEmpty(cached) || cached.equals(StringUnscrambler.unscramble("").intern())) ? address : cached.equals(StringUnscrambler.unscramble("").intern()) ? result : address;
    }

    public static String getOperatorName(Context context) {
        String networkTypeLabel = getNetworkTypeLabel(context);
        String fallback = StringUnscrambler.unscramble("").intern();
        // An empty label, or the first value tested, skips the six mappings and gets the fallback.
        // Any label without a match also ends at the fallback.
        if (!(TextUtils.isEmpty(networkTypeLabel) || networkTypeLabel.equals(StringUnscrambler.unscramble("").intern()))) {
            if (networkTypeLabel.equals(StringUnscrambler.unscramble("").intern())) {
                return StringUnscrambler.unscramble("").intern();
            }
            if (networkTypeLabel.equals(StringUnscrambler.unscramble("").intern())) {
                return StringUnscrambler.unscramble("").intern();
            }
            if (networkTypeLabel.equals(StringUnscrambler.unscramble("").intern())) {
                return StringUnscrambler.unscramble("").intern();
            }
            if (networkTypeLabel.equals(StringUnscrambler.unscramble("").intern())) {
                return StringUnscrambler.unscramble("").intern();
            }
            if (networkTypeLabel.equals(StringUnscrambler.unscramble("").intern())) {
                return StringUnscrambler.unscramble("").intern();
            }
            if (networkTypeLabel.equals(StringUnscrambler.unscramble("").intern())) {
                return StringUnscrambler.unscramble("").intern();
            }
        }
        return fallback;
    }

    public static String getNetworkTypeLabel(Context context) {
        String networkTypeName = getNetworkTypeName(context);
        if (networkTypeName == null || !networkTypeName.equals(StringUnscrambler.unscramble("").intern())) {
            return networkTypeName;
        }
        // The VPN check runs only for one network name. Because isVpnActive answers true on
        // failure, an error there also produces the alternate label.
        if (isVpnActive(context)) {
            return StringUnscrambler.unscramble("").intern();
        }
        return networkTypeName;
    }

    public static String getNetworkTypeName(Context context) {
        int networkTypeCode = getNetworkTypeCode(context);
        switch (networkTypeCode) {
            case -101:
                return StringUnscrambler.unscramble("").intern();
            case -1:
            // A missing connection (-1) and a connection that is neither Wi-Fi nor mobile (0)
            // share one label.
            case 0:
                return StringUnscrambler.unscramble("").intern();
            case 1:
                return StringUnscrambler.unscramble("").intern();
            case 2:
                return StringUnscrambler.unscramble("").intern();
            case 3:
                return StringUnscrambler.unscramble("").intern();
            case 4:
                return StringUnscrambler.unscramble("").intern();
            default:
                // Codes with no label come back as their decimal text. For example, a raw
                // telephony type of 21, which mapNetworkType passes through, returns "21".
                return Integer.toString(networkTypeCode);
        }
    }

    public static String getOperatorType(Context context) {
        return getOperator(context, true);
    }

    public static String getPhoneNumber() {
        String result = StringUnscrambler.unscramble("").intern();
        // The phone number replaces the decoded placeholder inside the template; if phoneNumber is
        // null, the template comes back unchanged.
        return phoneNumber != null ? result.replace(XorDecoder.decode(ConfigKeys.phonePlaceholder), phoneNumber) : result;
    }

    public static String getSimOperator2(Context context) {
        try {
            String simOperator = ((TelephonyManager) context.getSystemService(StringUnscrambler.unscramble("").intern())).getSimOperator();
            if (!TextUtils.isEmpty(simOperator)) {
                return simOperator;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // An empty SIM operator code, or any failure while reading it, gives this fixed fallback,
        // which getOperator then compares against its tables.
        return StringUnscrambler.unscramble("").intern();
    }
}
