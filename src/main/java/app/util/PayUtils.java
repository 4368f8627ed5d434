/*
 * Static, stateless helpers that work only on their arguments. toStatusIndex and toResultCode
 * translate between result codes and small status indexes in opposite directions, and
 * getStatusMessage and getStatusDescription turn an index into text. The rest build strings, read
 * JSON lexer characters, set up dialogs and maps, or append an exception message to a caller's
 * builder before passing it to a vendor logger.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.TextView;

import apkmanager.stringen.v1.StringUnscrambler;

import com.alibaba.fastjson.parser.JSONLexerBase;
import com.alibaba.fastjson.parser.JSONScanner;
import com.huawei.hms.support.log.HMSLog;
import com.tencent.mm.opensdk.utils.Log;
import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;
import com.vivo.push.util.p;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.widget.ClearableEditTextWithIcon;

import org.json.JSONException;

public abstract class PayUtils {
    /**
     * Appends to the caller's builder, so the builder keeps the message after the call.
     */
    public static void logVivoException(Exception e, StringBuilder builder, String tag) {
        builder.append(e.getMessage());
        p.a(tag, builder.toString());
    }

    /**
     * Maps 4001→5, 5000→6, 8000→7, 9000→1, 6001→3 and 6002→4. Every other code, including 4000,
     * maps to 2. For example, 6002 fails the first five checks and returns 4.
     */
    public static int toStatusIndex(int code) {
        if (code != 4001) {
            if (code != 5000) {
                if (code != 8000) {
                    if (code != 9000) {
                        if (code != 6001) {
                            if (code != 6002) {
                                return 2;
                            } else {
                                return 4;
                            }
                        } else {
                            return 3;
                        }
                    } else {
                        return 1;
                    }
                } else {
                    return 7;
                }
            } else {
                return 6;
            }
        } else {
            return 5;
        }
    }

    /**
     * Reverses toStatusIndex for indexes 1–7. Index 2 gives 4000, so an unlisted code sent through
     * toStatusIndex and back comes out as 4000. Other indexes reach throw null, which raises a
     * NullPointerException.
     */
    public static int toResultCode(int i) {
        switch (i) {
            case 1:
                return 9000;
            case 2:
                return 4000;
            case 3:
                return 6001;
            case 4:
                return 6002;
            case 5:
                return 4001;
            case 6:
                return 5000;
            case 7:
                return 8000;
            default:
                throw null;
        }
    }

    /**
     * Accepts the same indexes 1–7 that toStatusIndex produces. Any other value throws a
     * NullPointerException.
     */
    public static String getStatusMessage(int i) {
        switch (i) {
            case 1:
                return StringUnscrambler._se_v1("").intern();
            case 2:
                return StringUnscrambler._se_v1("").intern();
            case 3:
                return StringUnscrambler._se_v1("").intern();
            case 4:
                return StringUnscrambler._se_v1("").intern();
            case 5:
                return StringUnscrambler._se_v1("").intern();
            case 6:
                return StringUnscrambler._se_v1("").intern();
            case 7:
                return StringUnscrambler._se_v1("").intern();
            default:
                throw null;
        }
    }

    /**
     * Covers indexes 1–15, a wider range than getStatusMessage. Indexes 5–7 share one text and 8–9
     * share another. Both shared strings are built on every call, even when another case returns.
     */
    public static String getStatusDescription(int i) {
        String descriptionEightNine = StringUnscrambler._se_v1("").intern();
        String descriptionFiveToSeven = StringUnscrambler._se_v1("").intern();
        switch (i) {
            case 1:
                return StringUnscrambler._se_v1("").intern();
            case 2:
                return StringUnscrambler._se_v1("").intern();
            case 3:
                return StringUnscrambler._se_v1("").intern();
            case 4:
                return StringUnscrambler._se_v1("").intern();
            case 5:
            case 6:
            case 7:
                return descriptionFiveToSeven;
            case 8:
            case 9:
                return descriptionEightNine;
            default:
                // Indexes 10–15 are reached only through the outer default. Values outside 1–15
                // throw a NullPointerException here.
                switch (i) {
                    case 10:
                        return StringUnscrambler._se_v1("").intern();
                    case 11:
                        return StringUnscrambler._se_v1("").intern();
                    case 12:
                        return StringUnscrambler._se_v1("").intern();
                    case 13:
                        return StringUnscrambler._se_v1("").intern();
                    case 14:
                        return StringUnscrambler._se_v1("").intern();
                    case 15:
                        return StringUnscrambler._se_v1("").intern();
                    default:
                        throw null;
                }
        }
    }

    /**
     * Reads the lexer's current string value at offset i + j + k. A sum outside the string throws
     * StringIndexOutOfBoundsException.
     */
    public static char charAtLexer(int i, int j, int k, JSONLexerBase lexer) {
        return lexer.stringVal().charAt(i + j + k);
    }

    /**
     * Same lookup as charAtLexer, but for a JSONScanner.
     */
    public static char charAtScanner(int i, int j, int k, JSONScanner scanner) {
        return scanner.stringVal().charAt(i + j + k);
    }

    public static Intent createActionIntent(String str) {
        Intent intent = new Intent();
        intent.setAction(str);
        return intent;
    }

    /**
     * The title comes from string resource i. The caller gets whatever the chained setDialogWidth
     * call returns.
     */
    public static TUIKitDialog setDialogTitleAndWidth(Context context, int i, TUIKitDialog dialog, float width) {
        return dialog.setTitle(context.getString(i)).setDialogWidth(width);
    }

    /**
     * Stores i under key num and returns result, which has no link to the map. For example,
     * putAndReturn(3, m, 7, 9) puts 7→3 and returns 9.
     */
    public static Integer putAndReturn(int i, HashMap hashMap, Integer num, int result) {
        hashMap.put(num, i);
        return result;
    }

    /**
     * str comes first, then j, so concatLong(42, "id=") gives "id=42".
     */
    public static String concatLong(long j, String str) {
        return new StringBuilder(str).append(j).toString();
    }

    /**
     * Changes the passed builder as well as returning its full contents.
     */
    public static String appendResourceString(Context context, int i, StringBuilder builder) {
        builder.append(context.getString(i));
        return builder.toString();
    }

    /**
     * Leading and trailing whitespace is stripped from the field's current text.
     */
    public static String getTrimmedText(ClearableEditTextWithIcon editText) {
        return editText.getText().toString().trim();
    }

    public static String appendExceptionMessage(Exception e, StringBuilder builder) {
        builder.append(e.getMessage());
        return builder.toString();
    }

    /**
     * separator goes between the numbers, so concatLongs(":", 1, 2) gives "1:2".
     */
    public static String concatLongs(String separator, long first, long second) {
        return first + separator + second;
    }

    /**
     * Returns a new, mutable map holding the single entry cls → entry.
     */
    public static HashMap createClassMap(Class cls, app.registry.RegistryEntry entry) {
        HashMap hashMap = new HashMap();
        hashMap.put(cls, entry);
        return hashMap;
    }

    /**
     * The map is copied first, so later changes to the argument do not show through the returned
     * read-only view.
     */
    public static Map unmodifiableCopy(HashMap hashMap) {
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }

    /**
     * Logs prefix followed by i at info level, so prefix "count=" with i 3 logs "count=3".
     */
    public static void logInfo(int i, String prefix, String tag) {
        HMSLog.i(tag, new StringBuilder(prefix).append(i).toString());
    }

    /**
     * First resolves theme attribute i to a color resource id for this context, then reads that
     * color from resources.
     */
    public static void setThemeTextColor(Context context, int i, Resources resources, TextView textView) {
        textView.setTextColor(resources.getColor(TUIThemeManager.getAttrResId(context, i)));
    }

    public static void logHmsException(Exception e, StringBuilder builder, String tag) {
        builder.append(e.getMessage());
        HMSLog.e(tag, builder.toString());
    }

    // Throws for any non-null value.
    public static void requireNull(Object obj) {
        if (obj != null) {
            // ClassCastException is the type callers must catch, not NullPointerException or
            // IllegalArgumentException.
            throw new ClassCastException();
        }
    }

    public static void showToast(String prefix, int i, String middle, String suffix) {
        // The parts join in argument order, so ("Item ", 3, " of ", "5") shows "Item 3 of 5".
        ToastUtil.toastShortMessage(new StringBuilder(prefix).append(i).append(middle).append(suffix).toString());
    }

    public static void logChatError(String prefix, String middle, int i, String suffix, String tag) {
        // Message order differs from parameter order: i is printed before middle. For example,
        // ("a", "b", 1, "c", tag) logs "a1bc".
        TUIChatLog.e(tag, new StringBuilder(prefix).append(i).append(middle).append(suffix).toString());
    }

    /**
     * Has the same body as logException, but accepts only JSONException.
     */
    public static void logJsonException(JSONException e, StringBuilder builder, String tag) {
        builder.append(e.getMessage());
        com.meizu.cloud.a.a_2.c(tag, builder.toString());
    }

    public static boolean fileExists(String str) {
        // Checks existence only, so a directory path also returns true.
        return new File(str).exists();
    }

    public static void logException(Exception e, StringBuilder builder, String tag) {
        builder.append(e.getMessage());
        com.meizu.cloud.a.a_2.c(tag, builder.toString());
    }

    public static void logWechatException(Exception e, StringBuilder builder, String tag) {
        // Uses the same append-then-log pattern as the other logging helpers, here sent to Log.e
        // under tag.
        builder.append(e.getMessage());
        Log.e(tag, builder.toString());
    }
}
