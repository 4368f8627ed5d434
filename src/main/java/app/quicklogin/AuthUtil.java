/*
 * Gathers static helpers for a one-tap login flow, with no state kept between calls.
 * getOperatorType turns the network-type JSON from GenAuthnHelper, the mobile-data state and the
 * SIM operator into an operator code. That code picks which operator agreement buildProtocolText
 * links in the privacy text, and setupPrivacyView puts that text on a TextView. The other helpers
 * stand alone: parseEntity maps JSON onto one of five entity classes with Gson, toHex and
 * getAppSignature hex-encode a string's bytes and a digest of the app's first signing certificate,
 * and parseIntSafe returns -1 instead of throwing.
 */
package app.quicklogin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.TextView;

import apkmanager.stringen.v1.StringUnscrambler;

import app.util2.AuthUtils;
import span.ProtocolClickSpan;
import app.command.StringUtil;

import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.google.gson.GsonBuilder;
import com.netease.nis.basesdk.Logger;
import com.netease.nis.quicklogin.entity.CMPrefetchNumber;
import com.netease.nis.quicklogin.entity.CTLoginAuth;
import com.netease.nis.quicklogin.entity.CTPrefetchNumber;
import com.netease.nis.quicklogin.entity.PreCheckEntity;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;

import java.lang.reflect.Method;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AuthUtil
{
    /**
     * Returns 1, 2 or 3 for a recognised operator, and 4 when the first key holds the movie value
     * but mobile data is off. Every other case returns 5, including an exception during the SIM
     * lookup. The declared JSONException from the getString calls is not caught here and reaches
     * the caller.
     */
    public static int getOperatorType(Context context)
            throws JSONException
    {
        GenAuthnHelper helper = GenAuthnHelper.getInstance(context);
        JSONObject jsonObject = helper.getNetworkType(context);
        Logger.d(StringUnscrambler._se_v1("").intern() + jsonObject.toString());
        // The four lookups give one JSON key and three values; movie, login and voice are compared
        // against the entries both in the gate below and in the mapping after it.
        String carrierName = StringUnscrambler._se_v1("").intern();
        String movie = StringUnscrambler._se_v1("").intern();
        String login = StringUnscrambler._se_v1("").intern();
        String voice = StringUnscrambler._se_v1("").intern();


        // Gate before mapping: a value other than voice or login must equal movie, and it also
        // needs mobile data on to go further. When the key is missing, mobile data being off ends
        // the lookup with 5.
        if (jsonObject.has(carrierName))
        {
            String str_carrier = jsonObject.getString(carrierName);

            if (!voice.equals(str_carrier) && !login.equals(str_carrier)) {
                if (!str_carrier.equals(movie))
                    return 5;
                if (!isMobileDataEnabled(context))
                    return 4;
            }
        }
        else if (!isMobileDataEnabled(context))
        {
            return 5;
        }

        // carrierName is reused for a second key whose value gives the mapping: voice gives 2,
        // movie gives 3 and login gives 1. Any other value drops through to the final 5.
        carrierName = StringUnscrambler._se_v1("").intern();
        if (jsonObject.has(carrierName))
        {
            String string = jsonObject.getString(carrierName);
            if (voice.equals(string))
            {
                return 2;
            }
            if (movie.equals(string))
            {
                return 3;
            }
            if (login.equals(string))
            {
                return 1;
            }

        } else
        {
            // With no second key, the SIM operator string from TelephonyManager decides; an empty
            // string returns 5, and any exception is logged and also ends in 5.
            try
            {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringUnscrambler._se_v1("").intern());

                String str_carrier = telephonyManager.getSimOperator();

                if (!TextUtils.isEmpty(str_carrier))
                {
                    // The hash picks a case and equals then confirms the exact string, so another
                    // string sharing that hash returns 5 rather than an operator code.
                    switch (str_carrier.hashCode())
                    {
                        case 49679502:
                            if (str_carrier.equals(StringUnscrambler._se_v1("").intern())) { return 1; }
                            return 5;
                        case 49679470:
                            if (str_carrier.equals(StringUnscrambler._se_v1("").intern())) { return 2; }
                            return 5;
                        case 49679471:
                            if (str_carrier.equals(StringUnscrambler._se_v1("").intern())) { return 3; }
                            return 5;
                        case 49679472:
                            if (str_carrier.equals(StringUnscrambler._se_v1("").intern())) { return 2; }
                            return 5;
                        case 49679473:
                            if (str_carrier.equals(StringUnscrambler._se_v1("").intern())) { return 1; }
                            return 5;
                        case 49679474:
                            if (str_carrier.equals(StringUnscrambler._se_v1("").intern()))
                            {
                                return 2;
                            }
                            return 5;
                        case 49679475:
                            if (str_carrier.equals(StringUnscrambler._se_v1("").intern()))
                            {
                                return 1;
                            }
                            return 5;
                        case 49679476:
                            if (str_carrier.equals(StringUnscrambler._se_v1("").intern())) { return 3; }
                            return 5;
                        case 49679477:
                            if (str_carrier.equals(StringUnscrambler._se_v1("").intern())) { return 2; }
                            return 5;
                        case 49679478:
                            if (str_carrier.equals(StringUnscrambler._se_v1("").intern())) { return 2; }
                            return 5;
                        case 49679479:
                            if (str_carrier.equals(StringUnscrambler._se_v1("").intern()))
                            {
                                return 3;
                            }
                            return 5;
                        default:
                            return 5;
                    }
                }

            } catch (Exception e)
            {
                Logger.e(e.getMessage());
            }
        }
        // Reached when the second key holds an unknown value, the SIM operator is empty, or the
        // SIM lookup threw.
        return 5;
    }
    /**
     * Builds str1, the agreement links and str2 as one SpannableString. operatorType 1 selects the
     * unicom fields, 2 the telecom fields and any other value the cmcc fields. Spans are placed by
     * searching the assembled text with indexOf, so str1, str2 and each protocol string must occur
     * in it.
     */
    public static SpannableString buildProtocolText(int operatorType, UnifyUiConfig uiConfig, String str1, String str2, boolean isDialog)
    {
        boolean hidePrivacySmh = uiConfig.isHidePrivacySmh();
        String sText;

        String protocolUrl;
        String uiConfigProtocolName;
        // When hidePrivacySmh is set, the operator name gets no prefix here and no suffix at the
        // check below, so protocolName is the bare agreement name.
        if (hidePrivacySmh) {
            sText = "";
        } else {
            sText = StringUnscrambler._se_v1("").intern();
        }
        String protocolName;

        if (operatorType != 1)
        {
            if (operatorType != 2)
            {
                protocolName = StringUtil.newBuilder(sText).append(AuthUtils.cmccProtocolName).toString();
                protocolUrl = AuthUtils.cmccContractUrl;
                uiConfigProtocolName = uiConfig.getCmProtocolNavTitle();
            } else
            {
                protocolName = StringUtil.newBuilder(sText).append(AuthUtils.telecomProtocolName).toString();
                protocolUrl = AuthUtils.telecomProtocolUrl;
                uiConfigProtocolName = uiConfig.getCtProtocolNavTitle();
            }
        } else
        {
            protocolName = StringUtil.newBuilder(sText).append(AuthUtils.unicomProtocolName).toString();
            protocolUrl = AuthUtils.unicomProtocolUrl;
            uiConfigProtocolName = uiConfig.getCuProtocolNavTitle();
        }

        // An empty operator-specific navigation title falls back to the general one; the chosen
        // title is carried by the operator click span.
        if (TextUtils.isEmpty(uiConfigProtocolName)) {
            uiConfigProtocolName = uiConfig.getProtocolNavTitle();
        }

        if (!hidePrivacySmh) {
            protocolName = StringUtil.concat(protocolName, StringUnscrambler._se_v1("").intern());
        }

        String uiConfigProtocolText = uiConfig.getProtocolText();
        String uiConfigProtocol2Text = uiConfig.getProtocol2Text();
        String uiConfigProtocol3Text = uiConfig.getProtocol3Text();
        String uiConfigProtocolLink = uiConfig.getProtocolConnect();
        String uiConfigProtocolUserText = uiConfig.getUserProtocolConnect();
        StringBuilder stringBuilder = new StringBuilder();

        // Two layouts. By default the order is str1, operator name, connector, custom protocols,
        // str2; with isOperatorPrivacyAtLast the custom protocols come first and the operator name
        // sits just before str2. The connector is added only when at least one custom protocol
        // text is present, and protocols 2 and 3 are each preceded by the user connector. Example:
        // str1 "Agree ", name "N", connector " and ", protocol text "P", str2 "." gives "Agree N
        // and P." by default and "Agree P and N." at last.
        if (!uiConfig.isOperatorPrivacyAtLast()) {
            stringBuilder.append(str1);
            stringBuilder.append(protocolName);
            if (!TextUtils.isEmpty(uiConfigProtocolText) || !TextUtils.isEmpty(uiConfigProtocol2Text) || !TextUtils.isEmpty(uiConfigProtocol3Text)) {
                stringBuilder.append(uiConfigProtocolLink);
            }
            if (!TextUtils.isEmpty(uiConfigProtocolText)) {
                stringBuilder.append(uiConfigProtocolText);
            }
            if (!TextUtils.isEmpty(uiConfigProtocol2Text)) {
                stringBuilder.append(uiConfigProtocolUserText);
                stringBuilder.append(uiConfigProtocol2Text);
            }
            if (!TextUtils.isEmpty(uiConfigProtocol3Text)) {
                stringBuilder.append(uiConfigProtocolUserText);
                stringBuilder.append(uiConfigProtocol3Text);
            }
            stringBuilder.append(str2);
        } else {
            stringBuilder.append(str1);
            if (!TextUtils.isEmpty(uiConfigProtocolText)) {
                stringBuilder.append(uiConfigProtocolText);
            }
            if (!TextUtils.isEmpty(uiConfigProtocol2Text)) {
                stringBuilder.append(uiConfigProtocolUserText);
                stringBuilder.append(uiConfigProtocol2Text);
            }
            if (!TextUtils.isEmpty(uiConfigProtocol3Text)) {
                stringBuilder.append(uiConfigProtocolUserText);
                stringBuilder.append(uiConfigProtocol3Text);
            }
            if (!TextUtils.isEmpty(uiConfigProtocolText) || !TextUtils.isEmpty(uiConfigProtocol2Text) || !TextUtils.isEmpty(uiConfigProtocol3Text)) {
                stringBuilder.append(uiConfigProtocolLink);
            }
            stringBuilder.append(protocolName);
            stringBuilder.append(str2);
        }
        sText = stringBuilder.toString();

        SpannableString spannableString = new SpannableString(sText);

        // The operator agreement always gets a click span, tagged 1, over the first occurrence of
        // protocolName; tags 2 to 4 mark the custom protocols below.
        ProtocolClickSpan clickSpan = new ProtocolClickSpan(uiConfig.getClickEventListener(), protocolUrl, uiConfigProtocolName, 1);

        spannableString.setSpan(clickSpan,
                sText.indexOf(protocolName),
                sText.indexOf(protocolName) + (protocolName.length()),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int color;

        if (isDialog)
            color = uiConfig.getPrivacyDialogProtocolColor();
        else
            color = uiConfig.getPrivacyProtocolColor();

        int temp;
        // A colour of 0 skips this whole block. That includes the click spans for the custom
        // protocols, so with no protocol colour only the operator agreement responds to taps.
        if (color != 0)
        {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);

            spannableString.setSpan(foregroundColorSpan,
                    sText.indexOf(protocolName),
                    sText.indexOf(protocolName) + protocolName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Search positions continue from the previous protocol; 0 when that protocol is absent.
            int protocolStart = 0;
            if (!TextUtils.isEmpty(uiConfigProtocolText)) {
                // In the at-last layout the first custom protocol starts right after str1, so its
                // start is str1.length(). Otherwise it is searched for after the end of the
                // operator name, so a match inside the name is not taken.
                if (uiConfig.isOperatorPrivacyAtLast())
                    protocolStart = str1.length();
                else
                    protocolStart = sText.indexOf(uiConfigProtocolText, sText.indexOf(protocolName) + protocolName.length());

                ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(color);
                ProtocolClickSpan descriptor;
                spannableString.setSpan(foregroundColorSpan2, protocolStart, protocolStart + uiConfigProtocolText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // A custom navigation title, when set, replaces the link text as the title carried
                // by the click span.
                if (!TextUtils.isEmpty(uiConfig.getCustomProtocolNavTitle())) {
                    descriptor = new ProtocolClickSpan(uiConfig.getClickEventListener(), uiConfig.getProtocolLink(), uiConfig.getCustomProtocolNavTitle(), 2);
                } else {
                    descriptor = new ProtocolClickSpan(uiConfig.getClickEventListener(), uiConfig.getProtocolLink(), uiConfigProtocolText, 2);
                }
                spannableString.setSpan(descriptor, protocolStart, protocolStart + uiConfigProtocolText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            int protocol2Start = 0;
            if (!TextUtils.isEmpty(uiConfigProtocol2Text)) {
                // The search starts after the end of protocol 1, or at 0 when protocol 1 is empty,
                // so an identical string earlier in the text is skipped. Example: protocolStart 10
                // and a protocol text of length 4 start the search at 14.
                protocol2Start = sText.indexOf(uiConfigProtocol2Text, protocolStart + (TextUtils.isEmpty(uiConfigProtocolText) ? 0 : uiConfigProtocolText.length()));
                spannableString.setSpan(new ForegroundColorSpan(color), protocol2Start, protocol2Start + uiConfigProtocol2Text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ProtocolClickSpan descriptor2;
                if (!TextUtils.isEmpty(uiConfig.getCustomProtocol2NavTitle()))
                {
                    descriptor2 = new ProtocolClickSpan(uiConfig.getClickEventListener(), uiConfig.getProtocol2Link(), uiConfig.getCustomProtocol2NavTitle(), 3);
                } else {
                    descriptor2 = new ProtocolClickSpan(uiConfig.getClickEventListener(), uiConfig.getProtocol2Link(), uiConfigProtocol2Text, 3);
                }
                spannableString.setSpan(descriptor2, protocol2Start, protocol2Start + uiConfigProtocol2Text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(uiConfigProtocol3Text)) {
                // Same chaining as protocol 2: the search starts after protocol 2's end, or at 0
                // when protocol 2 is empty and protocol2Start stayed 0.
                temp = sText.indexOf(uiConfigProtocol3Text, protocol2Start + (TextUtils.isEmpty(uiConfigProtocol2Text) ? 0 : uiConfigProtocol2Text.length()));
                spannableString.setSpan(new ForegroundColorSpan(color), temp, temp + uiConfigProtocol3Text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ProtocolClickSpan descriptor3;
                if (!TextUtils.isEmpty(uiConfig.getCustomProtocol3NavTitle()))
                {
                    descriptor3 = new ProtocolClickSpan(uiConfig.getClickEventListener(), uiConfig.getProtocol3Link(), uiConfig.getCustomProtocol3NavTitle(), 4);
                } else {
                    descriptor3 = new ProtocolClickSpan(uiConfig.getClickEventListener(), uiConfig.getProtocol3Link(), uiConfigProtocol3Text, 4);
                }
                spannableString.setSpan(descriptor3, temp, temp + uiConfigProtocol3Text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }

        // The second colour pass paints the plain words: str1, the connector, both user connectors
        // and str2. It also runs only when the colour is non-zero.
        if (isDialog)
            color = uiConfig.getPrivacyDialogTextColor();
        else
            color = uiConfig.getPrivacyTextColor();


        if (color != 0)
        {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            spannableString.setSpan(colorSpan, sText.indexOf(str1),
                    sText.indexOf(str1) + str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!TextUtils.isEmpty(uiConfigProtocolText)) {
                // Assembly appends the connector once, so its first occurrence is the one painted.
                temp = sText.indexOf(uiConfigProtocolLink);
                spannableString.setSpan(new ForegroundColorSpan(color), temp, temp + uiConfigProtocolLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (!TextUtils.isEmpty(uiConfigProtocol2Text)) {
                // Protocols 2 and 3 share the same user connector string, so indexOf takes the one
                // before protocol 2 and lastIndexOf the one before protocol 3.
                temp = sText.indexOf(uiConfigProtocolUserText);
                spannableString.setSpan(new ForegroundColorSpan(color), temp, temp + uiConfigProtocolUserText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(uiConfigProtocol3Text)) {
                temp = sText.lastIndexOf(uiConfigProtocolUserText);
                spannableString.setSpan(new ForegroundColorSpan(color), temp, temp + uiConfigProtocolUserText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(str2))
            {
                // The span runs from str2's first occurrence to the end of the text, since str2 is
                // appended last in both layouts.
                spannableString.setSpan(new ForegroundColorSpan(color), sText.indexOf(str2), sText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }


        return spannableString;

    }
    /**
     * Creates a throwaway instance of cls through its no-argument constructor only to test its
     * type, then has Gson parse str as the matching entity class. PreCheckEntity is tested before
     * its nested Data. Any other class returns null, and a failing constructor or malformed JSON
     * is logged and also yields null. Example: CTLoginAuth.class parses str into a CTLoginAuth.
     */
    public static Object parseEntity(String str, Class cls)
    {
        try
        {
            Object newInstance = cls.newInstance();
            if (newInstance instanceof PreCheckEntity)
            {
                return (new GsonBuilder()).create().fromJson(str, PreCheckEntity.class);
            }
            if (newInstance instanceof PreCheckEntity.Data)
            {
                return (new GsonBuilder()).create().fromJson(str, PreCheckEntity.Data.class);
            }
            if (newInstance instanceof CTPrefetchNumber)
            {
                return (new GsonBuilder()).create().fromJson(str, CTPrefetchNumber.class);
            }
            if (newInstance instanceof CMPrefetchNumber)
            {
                return (new GsonBuilder()).create().fromJson(str, CMPrefetchNumber.class);
            }
            if (newInstance instanceof CTLoginAuth)
            {
                return (new GsonBuilder()).create().fromJson(str, CTLoginAuth.class);
            }
            return null;
        }
        catch (Exception err)
        {
            Logger.e(err.getMessage());
        }
        return null;
    }

    /**
     * Hex-encodes the bytes of strName in the platform default charset, byte by byte in order.
     * Masking with 0xFF first turns a negative byte into 0..255: byte -61 becomes 195, written as
     * "c3".
     */
    public static String toHex(String strName)
    {
        byte[] bs = strName.getBytes();
        StringBuilder sb = new StringBuilder();
        for (byte b : bs) {
            int bt = b & 0xFF;
            // A single-digit value such as 10, which toHexString writes as "a", gets the extra
            // prefix string appended before it; two-digit values go in unchanged.
            if (Integer.toHexString(bt).length() == 1) {
                sb.append(StringUnscrambler._se_v1("").intern());
                sb.append(Integer.toHexString(bt));
            } else {
                sb.append(Integer.toHexString(bt));
            }
        }
        return sb.toString();
    }

    /**
     * Applies the non-dialog privacy text to textView, with the configured start and end strings
     * as str1 and str2 and the non-dialog colours.
     */
    public static void setupPrivacyView(int operatorType, UnifyUiConfig uiConfig, TextView textView)
    {
        SpannableString sp = buildProtocolText(operatorType, uiConfig, uiConfig.getPrivacyTextStart(), uiConfig.getPrivacyTextEnd(), false);
        // A non-zero start size puts an absolute size span over the range from 0 to the start
        // text's length, which is where str1 sits in both layouts. The size is converted to pixels
        // with the view's display metrics.
        if (uiConfig.getPrivacyTextStartSize() != 0.0F)
        {
            Context context = textView.getContext();
            int intValue = (int)TypedValue.applyDimension(2, uiConfig.getPrivacyTextStartSize(), context.getResources().getDisplayMetrics());
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(intValue);
            sp.setSpan(absoluteSizeSpan, 0, uiConfig.getPrivacyTextStart().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A transparent highlight keeps a tapped link from being tinted, and LinkMovementMethod
        // passes touches on the text to its clickable spans.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        textView.setText(sp);
    }

    /**
     * Returns the parsed int, or -1 for null or for text that Integer.parseInt rejects. "42" gives
     * 42, while "4x" and "" give -1; an input of "-1" gives the same result as a failure.
     */
    public static int parseIntSafe(String value)
    {
        int pv = -1;
        try
        {
            if (value == null) {
                return pv;
            }
            pv = Integer.parseInt(value);
            return pv;
        }
        catch (NumberFormatException nfe) {
            return pv;
        }
    }

    /**
     * Returns an uppercase hex digest of the app's first signing certificate, or null when no
     * signature is available or any step throws. Above API 28 the signers come from signingInfo;
     * older versions read the signatures array.
     */
    public static String getAppSignature(Context context)
    {
        try
        {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            Signature[] signatures;

            if (Build.VERSION.SDK_INT > 28) {
                signatures = packageManager.getPackageInfo(packageName, 134217728).signingInfo.getApkContentsSigners();
            } else {
                signatures = packageManager.getPackageInfo(packageName, 64).signatures;
            }

            if ((signatures != null) && (signatures.length > 0))
            {
                byte[] certBytes = signatures[0].toByteArray();

                // The digest algorithm is looked up by the unscrambled name; reset and then update
                // hash exactly the certificate bytes.
                MessageDigest md = MessageDigest.getInstance(StringUnscrambler._se_v1("").intern());

                md.reset();
                md.update(certBytes);

                byte[] digest = md.digest();

                StringBuilder builder = new StringBuilder();
                byte dig = 0;
                // Each digest byte is masked to 0..255 and written as two hex digits, with a "0"
                // before single digits, so 0x05 becomes "05". The final uppercase turns 0xab into
                // "AB".
                for (dig = 0; dig < digest.length; dig = (byte)(dig+1))
                {
                    byte b1 = digest[dig];
                    String str = Integer.toHexString(b1 & 0xFF);
                    if (str.length() == 1) {
                        builder.append("0");
                    }
                    builder.append(str);
                }
                return builder.toString().toUpperCase();
            }
            return null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /** @noinspection JavaReflectionMemberAccess*/
    public static boolean isMobileDataEnabled(Context context)
    {
        // Calls a declared no-argument ConnectivityManager method by reflection and returns its
        // Boolean result; setAccessible lets the call reach a non-public method. Any failure, such
        // as a missing method, is logged and reported as false, which getOperatorType treats as
        // mobile data being off.
        try {
            ConnectivityManager con = (ConnectivityManager)context.getApplicationContext().getSystemService(StringUnscrambler._se_v1("").intern());
            Method m = ConnectivityManager.class.getDeclaredMethod(StringUnscrambler._se_v1("").intern());
            m.setAccessible(true);
            return (Boolean)m.invoke(con);
        }
        catch (Exception exception)
        {
            Logger.e(exception.getMessage());
        }
        return false;
    }




}
