/*
 * Gathers stateless helpers for several concerns. These cover operator authentication labels and
 * links, a symmetric cipher with Base64 transport, and parsing of key/value result text into maps.
 * They also cover reading lines from a BufferedReader, placing, sizing and tinting TextView
 * compound drawables, typeface lookup, and forwarding coroutine errors to RxJava's global handler.
 * buildResultMap prepares a default status map but hands back parseKeyValues output whenever
 * parsing succeeds. Apart from the public static label and URL fields, nothing here keeps state.
 */
package app.util2;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;
import app.log.AppUtils;
import app.notify2.Logger2;
import app.util.PayUtils;

import kotlinx.coroutines.CoroutineExceptionHandlerKt;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kotlin.coroutines.CoroutineContext;

import codec.Base64Codec;

public abstract class AuthUtils implements DetailClickListener {
    /**
     * Service name, agreement title and agreement link per operator; the fields are public and
     * non-final, so other code may overwrite them at run time.
     */
    public static String cmccServiceName = "中国移动提供认证服务";
    public static String cmccProtocolName = "中国移动认证服务协议";
    public static String cmccContractUrl = "https://wap.cmpassport.com/resources/html/contract.html";
    public static String unicomServiceName = "中国联通提供认证服务";
    public static String unicomProtocolName = "中国联通认证服务协议";
    public static String unicomProtocolUrl = "https://msv6.wosms.cn/html/oauth/protocol2.html";
    public static String telecomServiceName = "";
    public static String telecomProtocolName = "";
    public static String telecomProtocolUrl = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";

    // mode 2 decrypts encoded content; any other mode encrypts and encodes the result
    public static String cipher(int mode, String content, String password) {
        byte[] plaintext;
        String alg = StringUnscrambler.unscramble("").intern();
        try {
            // password.getBytes() uses the platform default charset, so the key length equals the
            // password's byte count and must suit the algorithm; any failure, including a bad key
            // size or bad padding, makes the method return null.
            SecretKeySpec key = new SecretKeySpec(password.getBytes(), alg);
            Cipher cipher = Cipher.getInstance(alg);
            cipher.init(mode, key);
            // mode goes straight to Cipher.init, where 2 is DECRYPT_MODE; only then is content
            // treated as Base64 text to decode first.
            plaintext = cipher.doFinal(mode == 2 ? Base64Codec.decode(content) : content.getBytes(StringUnscrambler.unscramble("").intern()));
            // Decrypted bytes are turned into text with the default charset, while encryption
            // reads the input with a named charset.
            return mode == 2 ? new String(plaintext) : Base64Codec.encode(plaintext);
        } catch (Exception e) {
            return null;
        }
    }

    public static HashMap buildResultMap(String result) {
        // Defaults are built from status 6001 mapped through PayUtils, giving a result code and a
        // message.
        int statusIndex = PayUtils.toStatusIndex(6001);
        HashMap resultMap = new HashMap();
        resultMap.put(StringUnscrambler.unscramble("").intern(), Integer.toString(PayUtils.toResultCode(statusIndex)));
        resultMap.put(StringUnscrambler.unscramble("").intern(), PayUtils.getStatusMessage(statusIndex));
        resultMap.put(StringUnscrambler.unscramble("").intern(), "");

        try {
            // A successful parse replaces the defaults wholesale, so its keys are not merged with
            // the default entries; the defaults come back only when parsing throws.
            return parseKeyValues(result);
        } catch (Throwable throwable) {
            AppUtils.logThrowable(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), throwable);
        }

        return resultMap;
    }

    /**
     * True only for non-null, non-empty text; whitespace counts as content.
     */
    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value) && !TextUtils.equals(value, "");
    }

    /**
     * Treats null and an empty list the same way.
     */
    public static boolean hasItems(CopyOnWriteArrayList collection) {
        return collection != null && collection.size() > 0;
    }

    /**
     * Lines are tested with matches(), so a pattern must cover the whole line; patterns are tried
     * in argument order and the first hit wins, returning {pattern, line}. Lines read before the
     * hit are consumed and lost, and end of stream gives null.
     */
    public static Object[] readUntilMatch(BufferedReader r, Pattern... patterns) throws IOException {
        while (true) {
            String line = r.readLine();

            if (line != null) {
                for (Pattern pattern : patterns) {
                    if (pattern.matcher(line).matches()) {
                        return new Object[]{pattern, line};
                    }
                }
            } else {
                break;
            }
        }
        return null;
    }

    /**
     * Stops at end of stream or at the first blank or whitespace-only line, which is consumed but
     * not kept; for lines "x", "y", "", "z" only x and y are appended and z stays unread.
     */
    public static String readAllLines(BufferedReader reader) throws IOException {
        String line;
        StringBuffer stringBuffer = new StringBuffer();

        while ((line = reader.readLine()) != null && line.trim().length() > 0) {
            stringBuffer.append(line.concat(StringUnscrambler.unscramble("").intern()));
        }

        return stringBuffer.toString();
    }

    /**
     * split treats the separator as a regex; for each piece the key runs up to the first keyEnd,
     * and the value runs from after the separator chosen by StringUtil.findSeparator up to the
     * last closing marker. A piece without keyEnd makes substring throw, which buildResultMap
     * catches; later duplicate keys overwrite earlier ones.
     */
    public static HashMap parseKeyValues(String s) {
        String separator = StringUnscrambler.unscramble("").intern();
        String[] items = s.split(separator);

        HashMap dict = new HashMap();

        for (String cursor : items) {
            String keyEnd = StringUnscrambler.unscramble("").intern();
            String key = cursor.substring(0, cursor.indexOf(keyEnd));
            String sep = StringUtil.findSeparator(key, keyEnd);
            int iSep = cursor.indexOf(sep);
            String value = cursor.substring(iSep + sep.length(), cursor.lastIndexOf(StringUnscrambler.unscramble("").intern()));
            dict.put(key, value);
        }

        return dict;
    }

    public static byte[] toUtf8Bytes(String value) {
        Charset cs = StandardCharsets.UTF_8;
        // Null passes through as null; fixed UTF-8 lets fromUtf8Bytes restore exactly what this
        // encodes.
        return value == null ? null : value.getBytes(cs);
    }

    public static String fromUtf8Bytes(byte[] value) {
        Charset cs = StandardCharsets.UTF_8;
        return value == null ? null : new String(value, cs);
    }

    public static Drawable getCompoundDrawable(TextView textView, int gravity) {
        Drawable[] drawables = textView.getCompoundDrawables();
        // Relative START/END is resolved by layout direction, so START in a right-to-left layout
        // becomes RIGHT and picks index 2 of the left, top, right, bottom array.
        int resolvedGravity = Gravity.getAbsoluteGravity(gravity, textView.getResources().getConfiguration().getLayoutDirection());

        switch (resolvedGravity) {

            case Gravity.LEFT: {
                return drawables[0];
            }
            case Gravity.TOP: {
                return drawables[1];
            }
            case Gravity.RIGHT: {
                return drawables[2];
            }
            case Gravity.BOTTOM: {
                return drawables[3];
            }
            // Combined gravities such as LEFT|TOP match no case and give null.
            default:
                return null;
        }
    }

    public static void setDrawableSize(Drawable drawable, int width, int height) {
        if (drawable == null) return;
        // Both sizes unset means intrinsic size, both set means exact size, and one set scales the
        // other to keep the intrinsic ratio: intrinsic 40x20 with width 80 and height 0 gives
        // 80x40.
        if (width <= 0 && height <= 0) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        } else if (width > 0 && height > 0) {
            drawable.setBounds(0, 0, width, height);
        } else {
            // 比例缩放
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            // A missing intrinsic size is replaced by the requested one, which keeps the divisor
            // below positive in whichever branch uses it.
            if (intrinsicWidth <= 0) {
                intrinsicWidth = width;
            }
            if (intrinsicHeight <= 0) {
                intrinsicHeight = height;
            }
            if (width > 0) {
                drawable.setBounds(0, 0, width, intrinsicHeight * width / intrinsicWidth);
            } else {
                drawable.setBounds(0, 0, intrinsicWidth * height / intrinsicHeight, height);
            }
        }
    }

    /**
     * Every call replaces all four sides, clearing drawables already on the others;
     * setCompoundDrawables uses the drawable's current bounds, so setDrawableSize should run
     * first.
     */
    public static void setCompoundDrawable(TextView textView, Drawable drawable, int gravity) {
        int resolvedGravity = Gravity.getAbsoluteGravity(gravity, textView.getResources().getConfiguration().getLayoutDirection());
        switch (resolvedGravity) {
            case Gravity.LEFT: {
                textView.setCompoundDrawables(drawable, null, null, null);
                break;
            }
            case Gravity.TOP: {
                textView.setCompoundDrawables(null, drawable, null, null);
                break;
            }
            case Gravity.RIGHT: {
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            }
            case Gravity.BOTTOM: {
                textView.setCompoundDrawables(null, null, null, drawable);
                break;
            }
            default: {
                textView.setCompoundDrawables(null, null, null, null);
                break;
            }
        }
    }

    public static void tintDrawable(Drawable drawable, int color) {
        // A color of 0 leaves any earlier filter in place; SRC_IN keeps the drawable's alpha shape
        // and replaces its colors with the given one.
        if (drawable == null || color == 0) {
            return;
        }
        drawable.mutate(); //mutate的Drawable 不和其它任何Drawable分享他们的状态
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public static Typeface getTypeface(int androidAttrValue) {
        // 1 maps to bold, 2 and 3 to monospace, and every other value to the default face.
        switch (androidAttrValue) {
            case 1: {
                return Typeface.DEFAULT_BOLD;
            }
            case 2:
            case 3: {
                return Typeface.MONOSPACE;
            }

            case 0:
            default: {
                return Typeface.DEFAULT;
            }
        }
    }

    public static final void handleCoroutineError(CoroutineContext coroutineContext, Throwable exception) {
        // CancellationException is normal coroutine shutdown and is ignored; other errors go to
        // RxJava's global handler. If that handler throws, both errors are logged and the original
        // goes to the coroutine default handler.
        if (!(exception instanceof CancellationException)) {
            try {
                RxJavaPlugins.onError(exception);
            } catch (Throwable handlerError) {
                Logger2.logSuppressed(exception, handlerError);
                CoroutineExceptionHandlerKt.handleCoroutineException(coroutineContext, exception);
            }
        }

    }

    public static boolean hasContent(TextView mTextView) {
        // True when there is text or any of the four compound drawables is set.
        if (!TextUtils.isEmpty(mTextView.getText())) {
            return true;
        }
        Drawable[] drawables = mTextView.getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                return true;
            }
        }
        return false;
    }
}
