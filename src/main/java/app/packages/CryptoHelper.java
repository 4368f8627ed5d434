/*
 * Gathers static helpers that share no state beyond two static Context fields: symmetric string
 * encryption and decryption keyed by UserAccIdCache.key, a primitive-or-wrapper class check,
 * epoch-second time formatting, builders for ComponentInfo descriptors, random byte and hex
 * generation, and a coroutine launcher. encrypt runs the cipher first and then passes the
 * ciphertext through StreamCodec's encode step before making a String. decrypt reverses that
 * order, running StreamCodec's decode step before the cipher. Both return their input unchanged on
 * empty input, on a key over 16 characters, and on most failures, so a caller cannot tell a failed
 * call from a pass-through by the result alone.
 */
package app.packages;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import app.callback3.StringPair;

import app.constants.UserAccIdCache;

import app.log.AppUtils;

import app.model2.PlayerState;
import app.model2.StreamCodec;

import app.net.UiUtils;

import app.notify2.Logger2;

import app.util4.AppHelper;

import app.component.ComponentInfo;
import app.component.Dependency;
import app.component.Requirement;

import components.FutureCallbacks;

import charset.CharsetConstants;

import com.google.firebase.messaging.PayTypeSelectionHandler;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import sequences.SecureStorage;

import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class CryptoHelper {
    public static Context context;

    /**
     * Turns the string into bytes with CharsetConstants.charset, runs them through StreamCodec's
     * decode step, then decrypts with a key built from UserAccIdCache.key. It returns the input if
     * the key is too long, if setup or decoding throws, or if decryption fails or yields an empty
     * string.
     */
    public static String decrypt(String str) {
        byte[] bArr;
        Cipher instance;
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        String str2 = UserAccIdCache.key;
        String intern = StringUnscrambler.unscramble("").intern();
        try {
            // A key longer than 16 characters is not truncated; the method prints a string and
            // hands back the input untouched.
            if (str2.length() > 16) {
                System.out.print(StringUnscrambler.unscramble("").intern());
                return str;
            }
            // Pad the key up to 16 characters
            int length = str2.length();
            // length is read once before the loop, so the bound does not shrink as str2 grows; a
            // 10-character key gets 16 - 10 = 6 appends of the same unscrambled piece.
            if (length < 16) {
                for (int i = 0; i < 16 - length; i++) {
                    str2 = str2 + StringUnscrambler.unscramble("").intern();
                }
            }
            SecretKeySpec secretKeySpec = new SecretKeySpec(str2.getBytes(intern), StringUnscrambler.unscramble("").intern());
            instance = Cipher.getInstance(StringUnscrambler.unscramble("").intern());
            // Mode 2 is Cipher.DECRYPT_MODE. The key spec and the cipher each take their algorithm
            // name from a separate unscrambled string, so the two names must be compatible.
            instance.init(2, secretKeySpec);
            StreamCodec codec = new StreamCodec();
            Charset charset = CharsetConstants.charset;
            if (str == null) {
                bArr = null;
            } else {
                bArr = str.getBytes(charset);
            }
            if (bArr != null && bArr.length != 0) {
                PlayerState playerState = new PlayerState();
                // The codec is driven twice on one PlayerState, first over the whole buffer and
                // then with -1. After both calls, playerState.offset is used as the decoded byte
                // count, and copyOut fills a new array of exactly that size.
                codec.decodeStep(bArr, bArr.length, playerState);
                codec.decodeStep(bArr, -1, playerState);
                int i2 = playerState.offset;
                byte[] bArr2 = new byte[i2];
                StreamCodec.copyOut(bArr2, i2, playerState);
                bArr = bArr2;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
        // doFinal has its own try, so a wrong key or bad padding falls back to the input without
        // printing a stack trace, unlike the setup failures above.
        try {
            String str3 = new String(instance.doFinal(bArr), intern);
            // An empty plaintext from a non-empty input is treated as a failure, and the input is
            // returned instead.
            if (TextUtils.isEmpty(str3) && !TextUtils.isEmpty(str)) {
                return str;
            }
            return str3;
        } catch (Exception e) {
            // Fall back to the input when it cannot be decrypted
            return str;
        }
    }

    /**
     * Encrypts with mode 1, Cipher.ENCRYPT_MODE, using the same padded key rule as decrypt. It
     * passes the ciphertext through StreamCodec's encode step and then builds a String with
     * CharsetConstants.charset. Any exception, or a key over 16 characters, returns the input.
     */
    public static String encrypt(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        String str2 = UserAccIdCache.key;
        String intern = StringUnscrambler.unscramble("").intern();
        try {
            if (str2.length() > 16) {
                System.out.print(StringUnscrambler.unscramble("").intern());
                return str;
            }
            // Pad the key up to 16 characters
            int length = str2.length();
            if (length < 16) {
                for (int i = 0; i < 16 - length; i++) {
                    str2 = str2 + StringUnscrambler.unscramble("").intern();
                }
            }
            SecretKeySpec secretKeySpec = new SecretKeySpec(str2.getBytes(intern), StringUnscrambler.unscramble("").intern());
            Cipher instance = Cipher.getInstance(StringUnscrambler.unscramble("").intern());
            instance.init(1, secretKeySpec);
            byte[] bArr = instance.doFinal(str.getBytes(intern));
            StreamCodec streamCodec = new StreamCodec();
            if (!(bArr == null || bArr.length == 0)) {
                int length2 = bArr.length;
                if (bArr.length != 0) {
                    PlayerState playerState = new PlayerState();
                    streamCodec.encodeStep(bArr, length2, playerState);
                    streamCodec.encodeStep(bArr, -1, playerState);
                    // Unlike decrypt, the output size here is playerState.offset minus
                    // playerState.length after both encode calls, and copyOut fills exactly that
                    // many bytes.
                    int i2 = playerState.offset - playerState.length;
                    bArr = new byte[i2];
                    StreamCodec.copyOut(bArr, i2, playerState);
                }
            }
            Charset charset = CharsetConstants.charset;
            String str3 = bArr == null ? null : new String(bArr, charset);
            if (TextUtils.isEmpty(str3) && !TextUtils.isEmpty(str)) {
                return str;
            }
            return str3;
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * Returns true for primitive types, String, the eight boxed types and Void. Classes are
     * compared exactly, so subclasses and other Number types such as BigDecimal return false. A
     * null cls throws NullPointerException.
     */
    public static boolean isPrimitiveOrWrapper(Class cls) {
        if (cls.isPrimitive()) {
            return true;
        }
        if (cls.equals(String.class)) {
            return true;
        }
        if (cls.equals(Integer.class)) {
            return true;
        }
        if (cls.equals(Long.class)) {
            return true;
        }
        if (cls.equals(Double.class)) {
            return true;
        }
        if (cls.equals(Float.class)) {
            return true;
        }
        if (cls.equals(Boolean.class)) {
            return true;
        }
        if (cls.equals(Short.class)) {
            return true;
        }
        if (cls.equals(Character.class)) {
            return true;
        }
        if (cls.equals(Byte.class)) {
            return true;
        }
        if (cls.equals(Void.class)) {
            return true;
        }
        return false;
    }
    public static Boolean isSupported = null;
    public static Context appContext;

    /**
     * Treats j as seconds since the epoch and multiplies by 1000 for Date, so j = 1 becomes 1000
     * ms. An empty or null pattern is replaced by a pattern from an unscrambled string. A new
     * SimpleDateFormat is made on every call, using the default locale and time zone.
     */
    public static String formatTime(long j, String str) {
        if (TextUtils.isEmpty(str)) {
            str = StringUnscrambler.unscramble("").intern();
        }
        return new SimpleDateFormat(str).format(new Date(j * 1000));
    }

    /**
     * Builds a ComponentInfo whose requirement set holds only StringPair and whose factory is a
     * MultiPurposeCallback built around a StringPair of the two arguments. The dependency set and
     * the last set are empty, and the sets are copied into new HashSets before being passed.
     */
    public static ComponentInfo createSimpleComponent(String str, String str2) {
        StringPair stringPair = new StringPair(str, str2);
        HashSet hashSet = new HashSet();
        HashSet hashSet2 = new HashSet();
        HashSet hashSet3 = new HashSet();
        hashSet.add(Requirement.of(StringPair.class));
        return new ComponentInfo(null, new HashSet(hashSet), new HashSet(hashSet2), 0, 1, new androidx.core.view.inputmethod.MultiPurposeCallback(stringPair, 1), hashSet3);
    }

    /**
     * Like createSimpleComponent, but it also records Context as a dependency and uses a
     * PayTypeSelectionHandler built from appName, businessUid and 10 as the factory.
     */
    public static ComponentInfo createComponentWithDeps(String appName, FutureCallbacks businessUid) {
        HashSet set = new HashSet();
        HashSet hashSet2 = new HashSet();
        HashSet hashSet3 = new HashSet();
        set.add(Requirement.of(StringPair.class));

        for (Class cls : new Class[0]) {
            AppHelper.requireNonNull(cls, StringUnscrambler.unscramble("").intern());
            set.add(Requirement.of(cls));
        }
        Dependency of = Dependency.a(Context.class);
        // Throws IllegalArgumentException if the dependency's target is already in the requirement
        // set; with only StringPair there, the check passes.
        if (set.contains(of.target)) {
            throw new IllegalArgumentException(StringUnscrambler.unscramble("").intern());
        }
        hashSet2.add(of);

        PayTypeSelectionHandler h_2Var = new PayTypeSelectionHandler(appName, businessUid, 10);
        return new ComponentInfo(null, new HashSet(set), new HashSet(hashSet2), 0, 1, h_2Var, hashSet3);
    }

    /**
     * A negative i throws NegativeArraySizeException before either try block is reached.
     */
    public static byte[] randomBytes(int i) {
        String intern = StringUnscrambler.unscramble("").intern();
        byte[] bArr = new byte[i];

        SecureRandom instanceStrong;
        try {
            // Prefers SecureRandom.getInstanceStrong on API 26 and above. On older versions, or if
            // that call throws, it falls back to a SecureRandom algorithm named by an unscrambled
            // string.
            if (Build.VERSION.SDK_INT >= 26) {
                instanceStrong = SecureRandom.getInstanceStrong();
            } else {
                instanceStrong = null;
            }
        } catch (NoSuchAlgorithmException unused) {
            Logger2.log(intern, StringUnscrambler.unscramble("").intern());
            instanceStrong = null;
        }
        try {
            if (instanceStrong == null) {
                instanceStrong = SecureRandom.getInstance(StringUnscrambler.unscramble("").intern());
            }
            instanceStrong.nextBytes(bArr);
            return bArr;
        } catch (NoSuchAlgorithmException unused2) {
            Logger2.log(intern, StringUnscrambler.unscramble("").intern());
            return new byte[0];
        } catch (Exception e) {
            Logger2.log(intern, new StringBuilder(StringUnscrambler.unscramble("").intern()).append(e.getMessage()).toString());
            return new byte[0];
        }
    }

    /**
     * Passes randomBytes(i) to AppUtils.bytesToHex, so when byte generation fails the encoder
     * receives an empty array.
     */
    public static String randomString(int i) {
        return AppUtils.bytesToHex(randomBytes(i));
    }

    /**
     * Creates a coroutine from function2 with receiver and the completion continuation, intercepts
     * it and starts it by resuming with Unit. Anything thrown while creating or starting it is
     * delivered to continuation as a wrapped error instead of propagating.
     */
    public static void startCoroutine(Function2 function2, Continuation receiver, Continuation continuation) {
        try {
            Continuation intercepted = UiUtils.interceptContinuation(UiUtils.createCoroutine(receiver, continuation, function2));
            intercepted.resumeWith(kotlin.Unit.INSTANCE);
        } catch (Throwable th) {
            continuation.resumeWith(SecureStorage.wrapError(th));
        }
    }

}
