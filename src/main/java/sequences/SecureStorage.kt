/*
 * Groups storage, crypto, logging and UI helpers. putEncrypted and getDecrypted keep values in
 * default SharedPreferences, transformed through UiUtils with a key from derivePrefKey.
 * derivePrefKey caches that key in packageKey, so the first successful call fixes it for the
 * process. Errors in these two are swallowed and sent to ErrorReporter rather than thrown. Further
 * helpers read and write Hawk entries under constant keys, build length-limited log tags and show
 * a captcha or a toast on an Activity.
 */
package sequences

import android.app.Activity
import android.content.Context
import android.os.Build
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import apkmanager.stringen.v1.StringUnscrambler
import app.captcha.CaptchaLauncher
import app.captcha.CaptchaVerifier
import app.diagnostics.CryptoServerUtils
import codec.Base64Codec
import com.chen.apilibrary.widget.CountdownTextView
import com.orhanobut.hawk.Hawk
import app.net.UiUtils
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import logging.ErrorReporter
import app.login.DispatchRunnable

object SecureStorage {
    /**
     * Cache for derivePrefKey. While it is null or empty the key is rebuilt on the next call, and
     * after that it is reused unchanged.
     */
    @JvmStatic
    var packageKey: String? = null

    // Key for the stored preferences, built from the package name and cut to 24 characters
    @JvmStatic
    fun derivePrefKey(context: Context): String? {
        // A failing packageName lookup falls back to an empty name, so the key then comes from the
        // constant suffix alone.
        if (TextUtils.isEmpty(this.packageKey)) {
            val packageName = try {
                context.applicationContext.packageName
            } catch (ignore: Throwable) {
                ""
            }
            // Example: a 15-character package name keeps all 15 characters plus the first 9 of the
            // suffix.
            this.packageKey = (packageName + StringUnscrambler._se_v1("").intern()).substring(0, 24)
        }
        return this.packageKey
    }

    @JvmStatic
    fun putEncrypted(context: Context, key: String?, value: String) {
        try {
            val keyBytes = derivePrefKey(context)
            var base64: String? = null
            try {
                // value is encoded as UTF-8 by Kotlin's default, and any exception here leaves
                // base64 null.
                val encrypted = UiUtils.encryptAes(keyBytes, value.toByteArray())
                base64 = Base64Codec.encode(encrypted)
            } catch (ignore: Exception) {
            }
            // Reports only a non-empty value that produced no output.
            if (!TextUtils.isEmpty(value) && TextUtils.isEmpty(base64)) {
                ErrorReporter.report(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(), key)
            }
            // Runs even when encryption failed, so base64 may be null here. commit() writes
            // synchronously.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, base64).commit()
        } catch (ignore: Throwable) {
        }
    }

    @JvmStatic
    fun getDecrypted(context: Context, key: String?, defValue: String?): String? {
        var result: String? = null
        try {
            // A missing entry yields defValue, but an entry that exists and fails to decrypt
            // yields null, not defValue.
            val stored = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null) ?: return defValue
            if (!TextUtils.isEmpty(stored)) {
                val keyBytes = derivePrefKey(context)
                try {
                    val decrypted = UiUtils.decryptAes(keyBytes, Base64Codec.decode(stored))
                    result = String(decrypted)
                } catch (ignore: Exception) {
                }
            }
            // Reports the key and the stored text, with a constant string between them, when a
            // non-empty entry decrypted to nothing.
            if (!TextUtils.isEmpty(stored) && TextUtils.isEmpty(result)) {
                ErrorReporter.report(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(), key + StringUnscrambler._se_v1("").intern() + stored)
            }
        } catch (ignore: Exception) {
        }
        return result
    }

    @JvmStatic
    fun encryptGcm(plain: String, key: String, iv: String): String {
        val keySpec = SecretKeySpec(
            key.toByteArray(),
            StringUnscrambler._se_v1("").intern()
        )
        val cipher = Cipher.getInstance(StringUnscrambler._se_v1("").intern())
        val gcmParameterSpec = GCMParameterSpec(128, iv.toByteArray())
        cipher.init(1, keySpec, gcmParameterSpec)
        val encrypted = cipher.doFinal(plain.toByteArray())
        return Base64.encodeToString(encrypted, 10)
    }

    @JvmStatic
    @JvmName("wrapError")
    fun wrapError(error: Throwable): Result<Any> {
        return Result.failure(error)
    }

    @JvmStatic
    fun logDebug(tag: String, format: String, arg: Any?) {
        val logTag = logTag(tag)
        if (Log.isLoggable(logTag, Log.DEBUG)) {
            Log.d(logTag, java.lang.String.format(format, arg))
        }
    }

    @JvmStatic
    fun logError(tag: String, message: String, throwable: Exception) {
        val logTag = logTag(tag)
        if (Log.isLoggable(logTag, Log.ERROR)) {
            Log.e(logTag, message, throwable)
        }
    }

    // Tags longer than 23 characters are rejected before API 26
    @JvmStatic
    fun logTag(tag: String): String {
        // Example: if prefix plus tag is 35 characters, only the first 23 are kept below API 26.
        // From API 26 on, the full name is used.
        return if (Build.VERSION.SDK_INT < 26) {
            val name = StringUnscrambler._se_v1("").intern() + tag
            if (name.length > 23) name.substring(0, 23) else name
        } else {
            StringUnscrambler._se_v1("").intern() + tag
        }
    }

    @JvmStatic
    @get:JvmName("getStoredValue")
    val storedString: String?
        get() = Hawk.get<String>(StringUnscrambler._se_v1("").intern())

    @JvmStatic
    @get:JvmName("readTextValue")
    val storedText: String
        get() = Hawk.get(StringUnscrambler._se_v1("").intern(), "")
    @JvmStatic
    @get:JvmName("readTextFallback")
    val storedSetting: String
        get() = Hawk.get(StringUnscrambler._se_v1("").intern(), "")


    @JvmStatic
    @JvmName("saveString")
    fun putStoredString(value: String?) {
        Hawk.put(StringUnscrambler._se_v1("").intern(), value)
    }

    @JvmStatic
    @JvmName("saveInt")
    fun putPositiveCount(value: Int) {
        if (value > 0) {
            Hawk.put(StringUnscrambler._se_v1("").intern(), value)
            CryptoServerUtils.retryCount = value
        }
    }


    @JvmStatic
    fun showCountdown(host: Activity, text: String?, option: Int, captchaView: CountdownTextView?) {
        if (captchaView == null || !captchaView.isCounting) {
            if (TextUtils.isEmpty(text)) {
                showToastOnUi(host, StringUnscrambler._se_v1("").intern())
            } else {
                CaptchaLauncher.showCaptcha(host, CaptchaVerifier(host, text, option, captchaView))
            }
        }
    }

    @JvmStatic
    fun showToastOnUi(activity: Activity?, message: String) {
        if (activity != null) {
            activity.runOnUiThread(DispatchRunnable(activity, message, 24))
        }
    }

    /**
     * A failed Result rethrows its stored exception, and a success does nothing. As a member
     * extension it is reachable only within SecureStorage scope.
     */
    fun Result<*>.throwIfFailure() {
        if (this.isFailure)
            throw this.exceptionOrNull()!!
    }
}
