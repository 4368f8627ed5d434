/*
 * Static helpers that build labels, pull a value out of a delimited string, read an installed
 * package's version name, and parse numbers with fallbacks. extractValue splits its input twice
 * and takes a fixed-width slice from the matching piece. getVersionName asks the package manager
 * of CryptoHelper.appContext for the version. getDefaultLabel feeds PayUtils status 6001 through
 * buildLabel. The three @JvmField fields are plain static fields for Java callers, and none of
 * these methods reads them.
 */
package app.notify2

import android.content.pm.PackageManager
import android.text.TextUtils
import app.command.StringUtil
import app.packages.CryptoHelper
import app.util.PayUtils
import apkmanager.stringen.v1.StringUnscrambler
import core.SignatureType
import functions.Action

object AppHelper {

    @JvmField
    var retryCount: Int = 0

    @JvmField
    var debugMode: Boolean = false

    @JvmField
    var lastError: String? = null

    @JvmStatic
    fun buildLabel(code: Int, name: String?, suffix: String): String {
        // A null name is appended as the text "null", since StringBuilder.append takes a nullable
        // String.
        return StringUtil.appendAndBuild(
            StringBuilder(StringUnscrambler.unscramble("").intern())
                .append(code)
                .append(StringUnscrambler.unscramble("").intern())
                .append(name)
                .append(StringUnscrambler.unscramble("").intern()),
            suffix,
            StringUnscrambler.unscramble("").intern())
    }

    @JvmStatic
    fun extractValue(s: String?): String? {
        // Returning early on null or empty input is what keeps the s!! below from throwing.
        if (TextUtils.isEmpty(s)) return null
        val outerParts = s!!.split(StringUnscrambler.unscramble("").intern().toRegex()).dropLastWhile { it.isEmpty() }

        // The outer loop never breaks, so a later qualifying outer segment overwrites the result
        // of an earlier one.
        var result: String? = null
        for (outerPart in outerParts) {
            // Any matching segment shorter than 9 characters makes the substring below throw.
            if (outerPart.startsWith(StringUnscrambler.unscramble("").intern()) && outerPart.endsWith(StringUnscrambler.unscramble("").intern())) {
                // Drops the 8-character prefix and the trailing character.
                val inner = outerPart.substring(8, outerPart.length - 1)

                val middleParts = inner.split(StringUnscrambler.unscramble("").intern().toRegex()).dropLastWhile { it.isEmpty() }
                // The break means only the first qualifying middle part of each outer segment
                // counts.
                for (mid in middleParts) {
                    if (mid.startsWith(StringUnscrambler.unscramble("").intern()) && mid.endsWith(StringUnscrambler.unscramble("").intern())) {
                        result = StringUtil.cut(1, 13, mid)
                        break
                    } else if (mid.startsWith(StringUnscrambler.unscramble("").intern())) {
                        // A part shorter than 12 characters throws StringIndexOutOfBoundsException
                        // here.
                        result = mid.substring(12)
                        break
                    }
                }
            }
        }
        return result
    }

    @JvmStatic
    fun getVersionName(packageName: String): String? {
        val tag = StringUnscrambler.unscramble("").intern()
        // Without an app context this returns an empty string; null comes back only when
        // versionName itself is null.
        val appContextHolder = CryptoHelper.appContext ?: return ""
        try {
            val pm = appContextHolder.packageManager
            val pi = pm.getPackageInfo(packageName, 0)
            return pi.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // Every caught failure is logged under tag and then falls through to the empty-string
            // return.
            Logger2.d(tag, StringBuilder(StringUnscrambler.unscramble("").intern()).append(e.message).toString())
        } catch (e: Exception) {
            Logger2.d(tag, StringBuilder(StringUnscrambler.unscramble("").intern()).append(e.message).toString())
        } catch (e: Throwable) {
            Logger2.d(tag, StringUnscrambler.unscramble("").intern())
        }
        return ""
    }

    @JvmStatic
    fun getDefaultLabel(): String {
        val status = PayUtils.toStatusIndex(6001)
        val resultCode = PayUtils.toResultCode(status)
        return buildLabel(resultCode, PayUtils.getStatusMessage(status), "")
    }

    @JvmStatic
    fun wrap(action: Action): SignatureType = SignatureType(action)

    @JvmStatic
    fun parseDoubleOrZero(s: String?): Double {
        // Null input throws from !! and is caught, so null or "abc" gives 0.0, while "2.5" gives
        // 2.5.
        return try { s!!.toDouble() } catch (t: Exception) { t.printStackTrace(); 0.0 }
    }
}
