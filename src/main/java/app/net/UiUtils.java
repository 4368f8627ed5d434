/*
 * These are static helpers with no shared state. The AES pair puts the 16-byte IV in front of the
 * ciphertext, so decryptAes can split what encryptAes produced. The GET helper turns every failure
 * into null. The coroutine helpers pass straight through to Kotlin's intrinsics.
 */
package app.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/** Small helpers the SDK copies share: hex, AES of preference values, a plain GET, a two-button dialog. */
public final class UiUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private UiUtils() {
    }

    public static String toHex(byte[] bytes) {
        // Two characters per byte; an empty array gives "".
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask is needed because bytes are signed, e.g. 0xA5 (-91) shifts to 0xFFFFFFFA,
            // and masking leaves 10 for 'a'; the low nibble 5 then gives "a5".
            out[2 * i] = HEX[(bytes[i] >> 4) & 0xF];
            out[2 * i + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(out);
    }

    /** AES/CBC with the key's bytes as the key and a fresh random IV, written in front of the ciphertext. */
    public static byte[] encryptAes(String key, byte[] data) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        byte[] body = aes(Cipher.ENCRYPT_MODE, key, iv, data);
        // copyOf copies the IV and zero-pads the array to the full length; the ciphertext then
        // fills it from offset 16.
        byte[] out = Arrays.copyOf(iv, 16 + body.length);
        System.arraycopy(body, 0, out, 16, body.length);
        return out;
    }

    public static byte[] decryptAes(String key, byte[] data) throws Exception {
        // Expects the layout encryptAes writes; input shorter than 16 bytes makes copyOfRange
        // throw.
        return aes(Cipher.DECRYPT_MODE, key, Arrays.copyOf(data, 16), Arrays.copyOfRange(data, 16, data.length));
    }

    private static byte[] aes(int mode, String key, byte[] iv, byte[] data) throws Exception {
        // The key string's UTF-8 bytes are used as they are, so they must be 16, 24 or 32 bytes
        // long, otherwise init throws InvalidKeyException.
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    /** GETs {@code url} and answers the body (null when the request fails or is not 200). */
    public static String loadRemoteConfig(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200 answers null without reading a body; the finally block
            // still disconnects.
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // Any failure, such as a malformed URL, a timeout after 10 seconds or a read error,
            // answers null.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static void showAlertDialog(Activity activity, String title, String message,
                                       DialogInterface.OnClickListener positive,
                                       DialogInterface.OnClickListener negative) {
        // The buttons use the platform's OK and Cancel labels, and a null listener only dismisses
        // the dialog.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, positive)
                .setNegativeButton(android.R.string.cancel, negative)
                .show();
    }

    /** A coroutine of {@code block} on {@code receiver}, not yet started or intercepted. */
    public static Continuation createCoroutine(Object receiver, Continuation completion, Function2 block) {
        // The coroutine does not run until it is resumed.
        return IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
    }

    /** The continuation as its dispatcher runs it. */
    public static Continuation interceptContinuation(Continuation continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }
}
