/*
 * Static helpers, reached through the companion object and marked @JvmStatic so Java can call them
 * on the class, cover an HTTP POST whose outcome is recorded in SyncState.updating, merging and
 * draining of DnsEntry counters, joining Config entry keys, SharedPreferences access, in-memory
 * gzip, primitive-to-wrapper class lookup, bounds checks, array copying and reading
 * IconicsTextView attributes into an IconSet. None of them keeps state of its own; they act only
 * on their arguments and on SyncState. takeSnapshot and addStats pair up: a snapshot moves a
 * DnsEntry's counters into a fresh entry and zeroes them, and addStats adds one entry's counters
 * into another.
 */
package app.collections.empty

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import apkmanager.stringen.v1.StringUnscrambler
import attrs.IconBuilder
import com.mikepenz.iconics.view.R
import icons.IconSet
import app.model.Config
import app.model.DnsEntry
import app.net.NetworkHelper
import ranges.IntInterval
import ranges.Marker
import sync.SyncState
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.nio.charset.Charset
import java.util.HashSet
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlin.reflect.KClass

/**
 * Being abstract, with only a companion object holding members, the class is used as a namespace,
 * called as AppUtils.name rather than through an instance.
 */
abstract class AppUtils : Marker {
    companion object {
        // Sends postData to url and drains the response; any failure raises the updating flag.
        @JvmStatic
        fun postRequest(url: String, postData: String?, result: DnsEntry?, update: DnsEntry) {
            // Both are nullable locals declared outside the try so the finally block can release
            // whatever was opened before a failure.
            var reader: BufferedReader? = null
            var con: HttpURLConnection? = null
            try {
                NetworkHelper.getInstance()
                con = NetworkHelper.openConnection(url)
                // When postData is null or empty nothing is written, and the request is sent only
                // when the response code is first read below.
                if (postData != null && !TextUtils.isEmpty(postData)) {
                    val postDataBytes = postData.toByteArray(Charset.defaultCharset())
                    // The header value is the byte count of the encoded body, not its character
                    // count; with a UTF-8 default charset, the one-character string "é" gives "2".
                    con.setRequestProperty(StringUnscrambler._se_v1("").intern(), postDataBytes.size.toString())
                    con.connect()
                    // The updating flag is cleared once the connection is made and before the body
                    // is written; the catch block sets it again if any later step throws.
                    SyncState.updating.set(false)
                    val os = con.outputStream
                    os.write(postDataBytes)
                    os.flush()
                    os.close()
                }
                // Reading responseCode makes HttpURLConnection send the request if it has not been
                // sent and read the status line; neither value is kept here.
                con.responseCode
                con.responseMessage
                // A 200 response is read from inputStream; any other status reads errorStream and,
                // when result is non-null, adds update's counters into result. If the server sends
                // no error body, errorStream is null, building the reader throws, and the catch
                // sets updating to true.
                val sr = if (con.responseCode == HttpURLConnection.HTTP_OK) con.inputStream else con.errorStream.also {
                    if (result != null)
                        addStats(result, update)
                }

                reader = BufferedReader(InputStreamReader(sr, StringUnscrambler._se_v1("").intern()))

                // readLine strips line terminators, so the lines are appended back to back with no
                // separators.
                StringBuffer().apply {
                    var nextLine: String?
                    while (reader.readLine().also { nextLine = it } != null) {
                        append(nextLine)
                    }
                }
            } catch (ex: Exception) {
                // Every exception is caught here and none is rethrown, so callers learn of a
                // failure only by reading SyncState.updating.
                SyncState.updating.set(true)
            } finally {
                // The reader is closed before the connection is disconnected, and an IOException
                // from either is discarded so it cannot replace the outcome already recorded.
                try {
                    reader?.close()
                    con?.disconnect()
                } catch (ignored: IOException) {
                }
            }
        }

        @JvmStatic
        fun addStats(d: DnsEntry?, s: DnsEntry) {
            // A null target makes this a no-op; the source entry s is only read, never changed.
            if (d != null) {
                d.bytes.addAndGet(s.bytes.toInt().toLong())
                d.requests.addAndGet(s.requests.toInt())
                d.failures.addAndGet(s.failures.toInt())
                d.successes.addAndGet(s.successes.toInt())
            }
        }

        @JvmStatic
        fun takeSnapshot(d: DnsEntry?): DnsEntry? {
            // A null entry yields null, and any Throwable while copying also yields null rather
            // than propagating.
            return try {
                d?.let {
                    DnsEntry().apply {
                        // Each getAndSet returns the counter's current value and stores 0 in the
                        // source, so the source starts counting again from zero while the new
                        // entry holds what was drained.
                        bytes.set(it.bytes.getAndSet(0))
                        requests.set(it.requests.getAndSet(0))
                        failures.set(it.failures.getAndSet(0))
                        successes.set(it.successes.getAndSet(0))
                    }
                }
            } catch (ex: Throwable) {
                null
            }
        }

        @JvmStatic
        fun joinNames(m: Config?, names: HashSet<String?>): String {
            return try {
                // A null Config, null entries or an empty entry list returns the empty string
                // without touching names.
                if (m?.entries?.isNotEmpty() == true) StringBuffer().apply {
                    val sep = StringUnscrambler._se_v1("").intern()
                    m.entries?.let {
                        for (i in it.indices) {
                            // Null entries, null keys and empty keys are skipped. A repeated key
                            // is appended every time it occurs, while names keeps it once: keys
                            // "a", "" and "a" leave names as {"a"} and put "a" twice in the
                            // buffer.
                            it[i]?.key?.let {
                                if (!TextUtils.isEmpty(it)) {
                                    names.add(it)
                                    append(it)
                                    append(sep)
                                }
                            }
                        }
                    }
                    // deleteCharAt removes the one character where the last separator begins,
                    // dropping the trailing separator when it is a single character; the length
                    // check skips this when nothing was appended.
                    if (length > 0) deleteCharAt(lastIndexOf(sep))
                }.toString() else ""
            } catch (e: Throwable) {
                ""
            }
        }

        @JvmStatic
        fun putStringPref(context: Context, prefName: String, stringPref: String) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so no write error reaches the caller.
            context.getSharedPreferences(StringUnscrambler._se_v1("").intern(), Context.MODE_PRIVATE).edit().putString(prefName, stringPref).apply()
        }

        @JvmStatic
        fun putLongPref(context: Context, prefName: String, prefNum: Long) {
            // Same write path as putStringPref, storing a Long under prefName.
            context.getSharedPreferences(StringUnscrambler._se_v1("").intern(), Context.MODE_PRIVATE).edit().putLong(prefName, prefNum).apply()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun gzip(bytes: ByteArray?): ByteArray {
            val bis = ByteArrayInputStream(bytes)
            val baos = ByteArrayOutputStream()
            val gzipOS = GZIPOutputStream(baos)
            return try {
                // Input is copied into the compressor in 4096-byte chunks until read returns -1.
                val buf = ByteArray(4096)
                var bytesRead: Int = 0
                while (bis.read(buf).also { bytesRead = it } != -1) {
                    gzipOS.write(buf, 0, bytesRead)
                }
                gzipOS.flush()
                // finish() writes the remaining compressed data and the gzip trailer into baos;
                // taking toByteArray before it would return a truncated stream.
                gzipOS.finish()
                baos.toByteArray()
            } finally {
                // Each stream is closed in its own try so one failing close neither skips the
                // others nor masks the returned bytes or a thrown IOException.
                try {
                    bis.close()
                } catch (ignored: Exception) {
                }
                try {
                    baos.close()
                } catch (ignored: Exception) {
                }
                try {
                    gzipOS.close()
                } catch (ignored: Exception) {
                }
            }
        }

        @JvmStatic
        fun <T> toList(arr: Array<out T>): List<T> = arr.asList()

        @JvmStatic
        @Throws(IOException::class)
        fun gunzip(bytes: ByteArray?): ByteArray {
            var cin: GZIPInputStream? = null
            var bin: ByteArrayInputStream? = null
            var bout: ByteArrayOutputStream? = null
            return try {
                bin = ByteArrayInputStream(bytes)
                // The GZIPInputStream constructor reads the gzip header at once, so input that is
                // not gzip throws an IOException here and it propagates after the finally block
                // runs.
                cin = GZIPInputStream(bin)
                bout = ByteArrayOutputStream()
                val buff = ByteArray(4096)
                var len: Int = 0
                // read returns -1 at the end of the compressed data; corrupt data raises an
                // IOException from inside the loop instead.
                while (cin.read(buff, 0, buff.size).also { len = it } != -1) {
                    bout.write(buff, 0, len)
                }
                bout.flush()
                // The whole decompressed payload is held in memory and returned as one array.
                bout.toByteArray()
            } finally {
                try {
                    bout?.close()
                } catch (ignored: Exception) {
                }
                try {
                    cin?.close()
                } catch (ignored: Exception) {
                }
                try {
                    bin?.close()
                } catch (ignored: Exception) {
                }
            }
        }

        @JvmStatic
        fun getJavaObjectType(kClass: KClass<*>): Class<*> {
            // For Kotlin's Int::class, .java is the primitive int class, so isPrimitive is true
            // and the wrapper java.lang.Integer is returned, while String::class comes back
            // unchanged as String.
            val clazz = kClass.java
            return if (clazz.isPrimitive) {
                // Matching is done on Class.name; a primitive whose name matches none of the nine
                // branches falls back to the primitive class itself.
                when (clazz.name) {
                    StringUnscrambler._se_v1("").intern() -> java.lang.Double::class.java
                    StringUnscrambler._se_v1("").intern() -> java.lang.Integer::class.java
                    StringUnscrambler._se_v1("").intern() -> java.lang.Byte::class.java
                    StringUnscrambler._se_v1("").intern() -> java.lang.Character::class.java
                    StringUnscrambler._se_v1("").intern() -> java.lang.Long::class.java
                    StringUnscrambler._se_v1("").intern() -> java.lang.Void::class.java
                    StringUnscrambler._se_v1("").intern() -> java.lang.Boolean::class.java
                    StringUnscrambler._se_v1("").intern() -> java.lang.Float::class.java
                    StringUnscrambler._se_v1("").intern() -> java.lang.Short::class.java
                    else -> clazz
                }
            } else clazz
        }

        @JvmStatic
        fun getStringPref(context: Context, prefName: String?): String? {
            // The empty string is returned when prefName has no stored value.
            return context.getSharedPreferences(StringUnscrambler._se_v1("").intern(), Context.MODE_PRIVATE).getString(prefName, "")
        }

        // Verifies that radix 10 lies within 2..36.
        @JvmStatic
        fun checkDecimalRadix() {
            // On failure the message is the prefix string followed by the interval's toString.
            if (!IntInterval(2, 36, 1).contains(10)) {
                throw IllegalArgumentException(
                    StringBuilder(StringUnscrambler._se_v1("").intern()).append(IntInterval(2, 36, 1)).toString()
                )
            }
        }

        // Limits value to min..max; min must not exceed max.
        @JvmStatic
        fun clamp(value: Int, min: Int, max: Int): Int {
            // The exception message places max before min.
            if (min > max) {
                throw IllegalArgumentException(
                    StringBuilder(StringUnscrambler._se_v1("").intern()).append(max)
                        .append(StringUnscrambler._se_v1("").intern()).append(min).append('.').toString()
                )
            }
            // With value 15, min 0 and max 10, the first check fails and the second returns 10;
            // value -3 returns 0.
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        // Copies source[startIndex until endIndex] into destination at destinationOffset.
        @JvmStatic
        fun copyRange(
            source: Array<out Any?>,
            destination: Array<out Any?>,
            destinationOffset: Int,
            startIndex: Int,
            endIndex: Int
        ) {
            // The length copied is endIndex - startIndex, so startIndex 2 and endIndex 5 copy
            // three elements; a negative length or a range outside either array makes
            // System.arraycopy throw IndexOutOfBoundsException, and incompatible element types
            // throw ArrayStoreException.
            System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex)
        }

        // The icon built from the shared attributes serves as the base for each side's icon.
        @JvmStatic
        fun loadIconicsAttrs(context: Context, attrs: AttributeSet?, result: IconSet) {
            // The attribute indices passed to every IconBuilder below read from this one
            // TypedArray, which therefore has to stay open until all five icons are built.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconicsTextView)
            // The base icon is built with build() from the attributes that apply to all sides and
            // is then passed to each side's builder.
            val baseIcon = IconBuilder(
                context.resources,
                context.theme,
                typedArray,
                R.styleable.IconicsTextView_iiv_all_icon,
                R.styleable.IconicsTextView_iiv_all_size,
                R.styleable.IconicsTextView_iiv_all_color,
                R.styleable.IconicsTextView_iiv_all_padding,
                0,
                0,
                R.styleable.IconicsTextView_iiv_all_contour_color,
                R.styleable.IconicsTextView_iiv_all_contour_width,
                R.styleable.IconicsTextView_iiv_all_background_color,
                R.styleable.IconicsTextView_iiv_all_corner_radius,
                R.styleable.IconicsTextView_iiv_all_background_contour_color,
                R.styleable.IconicsTextView_iiv_all_background_contour_width,
                R.styleable.IconicsTextView_iiv_all_shadow_radius,
                R.styleable.IconicsTextView_iiv_all_shadow_dx,
                R.styleable.IconicsTextView_iiv_all_shadow_dy,
                R.styleable.IconicsTextView_iiv_all_shadow_color,
                R.styleable.IconicsTextView_iiv_all_animations,
                R.styleable.IconicsTextView_iiv_all_automirror
            ).build()

            // Each side reads its own set of attribute indices and is finished with
            // buildFrom(baseIcon, false, true), combining its values with the base icon; top, end
            // and bottom follow the same pattern.
            result.start = IconBuilder(
                context.resources,
                context.theme,
                typedArray,
                R.styleable.IconicsTextView_iiv_start_icon,
                R.styleable.IconicsTextView_iiv_start_size,
                R.styleable.IconicsTextView_iiv_start_color,
                R.styleable.IconicsTextView_iiv_start_padding,
                0,
                0,
                R.styleable.IconicsTextView_iiv_start_contour_color,
                R.styleable.IconicsTextView_iiv_start_contour_width,
                R.styleable.IconicsTextView_iiv_start_background_color,
                R.styleable.IconicsTextView_iiv_start_corner_radius,
                R.styleable.IconicsTextView_iiv_start_background_contour_color,
                R.styleable.IconicsTextView_iiv_start_background_contour_width,
                R.styleable.IconicsTextView_iiv_start_shadow_radius,
                R.styleable.IconicsTextView_iiv_start_shadow_dx,
                R.styleable.IconicsTextView_iiv_start_shadow_dy,
                R.styleable.IconicsTextView_iiv_start_shadow_color,
                R.styleable.IconicsTextView_iiv_start_animations,
                R.styleable.IconicsTextView_iiv_start_automirror
            ).buildFrom(baseIcon, false, true)

            result.top = IconBuilder(
                context.resources,
                context.theme,
                typedArray,
                R.styleable.IconicsTextView_iiv_top_icon,
                R.styleable.IconicsTextView_iiv_top_size,
                R.styleable.IconicsTextView_iiv_top_color,
                R.styleable.IconicsTextView_iiv_top_padding,
                0,
                0,
                R.styleable.IconicsTextView_iiv_top_contour_color,
                R.styleable.IconicsTextView_iiv_top_contour_width,
                R.styleable.IconicsTextView_iiv_top_background_color,
                R.styleable.IconicsTextView_iiv_top_corner_radius,
                R.styleable.IconicsTextView_iiv_top_background_contour_color,
                R.styleable.IconicsTextView_iiv_top_background_contour_width,
                R.styleable.IconicsTextView_iiv_top_shadow_radius,
                R.styleable.IconicsTextView_iiv_top_shadow_dx,
                R.styleable.IconicsTextView_iiv_top_shadow_dy,
                R.styleable.IconicsTextView_iiv_top_shadow_color,
                R.styleable.IconicsTextView_iiv_top_animations,
                R.styleable.IconicsTextView_iiv_top_automirror
            ).buildFrom(baseIcon, false, true)

            result.end = IconBuilder(
                context.resources,
                context.theme,
                typedArray,
                R.styleable.IconicsTextView_iiv_end_icon,
                R.styleable.IconicsTextView_iiv_end_size,
                R.styleable.IconicsTextView_iiv_end_color,
                R.styleable.IconicsTextView_iiv_end_padding,
                0,
                0,
                R.styleable.IconicsTextView_iiv_end_contour_color,
                R.styleable.IconicsTextView_iiv_end_contour_width,
                R.styleable.IconicsTextView_iiv_end_background_color,
                R.styleable.IconicsTextView_iiv_end_corner_radius,
                R.styleable.IconicsTextView_iiv_end_background_contour_color,
                R.styleable.IconicsTextView_iiv_end_background_contour_width,
                R.styleable.IconicsTextView_iiv_end_shadow_radius,
                R.styleable.IconicsTextView_iiv_end_shadow_dx,
                R.styleable.IconicsTextView_iiv_end_shadow_dy,
                R.styleable.IconicsTextView_iiv_end_shadow_color,
                R.styleable.IconicsTextView_iiv_end_animations,
                R.styleable.IconicsTextView_iiv_end_automirror
            ).buildFrom(baseIcon, false, true)

            result.bottom = IconBuilder(
                context.resources,
                context.theme,
                typedArray,
                R.styleable.IconicsTextView_iiv_bottom_icon,
                R.styleable.IconicsTextView_iiv_bottom_size,
                R.styleable.IconicsTextView_iiv_bottom_color,
                R.styleable.IconicsTextView_iiv_bottom_padding,
                0,
                0,
                R.styleable.IconicsTextView_iiv_bottom_contour_color,
                R.styleable.IconicsTextView_iiv_bottom_contour_width,
                R.styleable.IconicsTextView_iiv_bottom_background_color,
                R.styleable.IconicsTextView_iiv_bottom_corner_radius,
                R.styleable.IconicsTextView_iiv_bottom_background_contour_color,
                R.styleable.IconicsTextView_iiv_bottom_background_contour_width,
                R.styleable.IconicsTextView_iiv_bottom_shadow_radius,
                R.styleable.IconicsTextView_iiv_bottom_shadow_dx,
                R.styleable.IconicsTextView_iiv_bottom_shadow_dy,
                R.styleable.IconicsTextView_iiv_bottom_shadow_color,
                R.styleable.IconicsTextView_iiv_bottom_animations,
                R.styleable.IconicsTextView_iiv_bottom_automirror
            ).buildFrom(baseIcon, false, true)

            // Recycling happens only after all four sides are assigned, since each builder reads
            // from typedArray; the array must not be used after this call.
            typedArray.recycle()
        }
    }
}
