/*
 * Provides static helpers for an Android app. It appends text records to a log file capped at
 * about 50 KB, and encrypts or decrypts text under a random 16-byte IV that is hex-encoded and
 * interleaved with the ciphertext. It also derives a key from three hex strings and keeps server
 * address and server id lists in Hawk. encryptText pairs with decryptText: the fixed hex offsets
 * one uses to mix nonce and ciphertext are the offsets the other uses to split them, so both must
 * change together. The save and remove methods read a list, falling back to built-in defaults when
 * nothing is stored, edit it and write it back whole.
 */
package app.diagnostics

import android.content.Context
import android.os.Build
import android.text.TextUtils
import apkmanager.stringen.v1.StringUnscrambler
import app.crypto.CryptoUtils
import app.log.AppUtils
import app.notify2.Logger2
import app.packages.CryptoHelper
import app.profile.DeviceUtils
import com.chen.apilibrary.bean.ServerIdBean
import com.chen.apilibrary.bean.ServerUrlBean
import com.orhanobut.hawk.Hawk
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object CryptoServerUtils {
    /**
     * Name of the log file inside logDir; appendLog returns without writing while
     * DeviceUtils.isBlank reports it blank.
     */
    @JvmField
    var logFileName: String = ""

    /**
     * Written once at the start of every appendLog batch; a blank header also makes appendLog skip
     * writing.
     */
    @JvmField
    var logHeader: String = ""

    /**
     * Directory created on demand by appendLog; it is not checked for blank, so it must be set
     * together with logFileName and logHeader.
     */
    @JvmField
    var logDir: String = ""

    @JvmField
    var errorCount = 0

    @JvmField
    var retryCount = 0

    /**
     * 将 map 中的字符串写入名为 name 的 SharedPreferences
     */
    @JvmStatic
    fun saveStringMap(
        context: Context,
        name: String,
        map: HashMap<String, String>
    ) {
        // Opens the named preferences file in private mode; every entry of the map goes through
        // one editor, so they are committed together.
        val sp = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor?.let {
            for (key in map.keys) {
                it.putString(key, map[key])
            }
            // commit() writes synchronously on the calling thread and its boolean result is
            // ignored, so a failed write is not reported.
            it.commit()
        }
    }

    /**
     * Both logging methods are synchronized on this object, so concurrent callers cannot
     * interleave their writes to the log file.
     */
    @JvmStatic
    @Synchronized
    fun logThrowable(t: Throwable?) {
        // The trace is wrapped in a one-element list because appendLog takes a batch of records.
        val sb = ArrayList<String>()
        val errorLog: String
        // A null throwable still produces a record, an empty string, so appendLog writes the
        // header around an empty entry.
        if (t != null) {
            val output = StringWriter()
            val printOutput = PrintWriter(output)
            // printStackTrace into the StringWriter captures the full trace text, including any
            // cause chain, as one string.
            t.printStackTrace(printOutput)
            errorLog = output.toString()
        } else {
            errorLog = ""
        }
        sb.add(errorLog)
        appendLog(sb)
    }

    @JvmStatic
    @Synchronized
    fun appendLog(sb: ArrayList<String>) {
        // Records arriving before the name and header are set are dropped silently, not buffered
        // for later.
        if (DeviceUtils.isBlank(logFileName) || DeviceUtils.isBlank(logHeader)) {
            return
        }
        val stringBuffer = StringBuffer()
        stringBuffer.append(logHeader)
        for (record in sb) {
            // Each record is preceded by the same fixed string, and one more fixed string closes
            // the batch below.
            val s = StringUnscrambler._se_v1("").intern() + record
            stringBuffer.append(s)
        }
        stringBuffer.append(StringUnscrambler._se_v1("").intern())
        try {
            // The result of mkdirs is ignored; if the directory cannot be made, createNewFile
            // throws and the catch below swallows it.
            val cacheDir = File(logDir)
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            val logFile = File(logDir, logFileName)
            if (!logFile.exists()) {
                logFile.createNewFile()
            }
            // Compares the existing file length in bytes plus the batch length in chars. Example:
            // 50,000 bytes on disk plus a 1,200-char batch is 51,200, exactly 50 * 1024, so it
            // appends; one more char and the file is replaced.
            val logSize = logFile.length() + stringBuffer.length
            val writer: FileWriter
            // 超过 50KB 时覆盖原文件，否则追加
            if (logSize <= 50 * 1024) {
                writer = FileWriter(logFile, true)
            } else {
                // Without the append flag FileWriter truncates, so the whole previous log is lost
                // and the file holds only this batch.
                writer = FileWriter(logFile)
            }
            // FileWriter encodes with the platform default charset.
            writer.write(stringBuffer.toString())
            writer.flush()
            writer.close()
        } catch (e: Exception) {
        }
    }

    // 解密 encryptText 生成的文本
    @JvmStatic
    fun decryptText(
        encText: String,
        finalEncKey: ByteArray?
    ): String {
        // Returns "" after logging when the text is empty, the key is null or the key is under 16
        // bytes; callers see the same "" for these cases and for a failed decryption.
        val tag = StringUnscrambler._se_v1("").intern()
        if (TextUtils.isEmpty(encText)) {
            val errorLog = StringUnscrambler._se_v1("").intern()
            Logger2.error(tag, errorLog)
            return ""
        }
        if (finalEncKey == null) {
            val errorLog = StringUnscrambler._se_v1("").intern()
            Logger2.error(tag, errorLog)
            return ""
        }
        if (finalEncKey.size < 16) {
            val errorLog = StringUnscrambler._se_v1("").intern()
            Logger2.error(tag, errorLog)
            return ""
        }

        // 从文本中拆出随机向量和真正的密文
        var nonceString = ""
        if (!TextUtils.isEmpty(encText)) {
            try {
                // The nonce hex sits at offsets 6–12, 16–26 and 32–48, 32 chars in all, which
                // hexToBytes turns into 16 bytes. Input shorter than 48 chars throws here, is
                // caught and leaves nonceString empty.
                nonceString =
                    encText.substring(6, 12) + encText.substring(16, 26) + encText.substring(32, 48)
            } catch (e: Exception) {
                val errorLog = StringUnscrambler._se_v1("").intern() + e.message
                Logger2.error(tag, errorLog)
            }
        }

        var realEncText = ""
        if (!TextUtils.isEmpty(encText)) {
            try {
                // The ciphertext hex is everything else, taken in the order encryptText split it:
                // 0–6, 12–16, 26–32, then 48 to the end. Example: one 16-byte block is 32 hex
                // chars, so encText has 64 chars and realEncText gets 6+4+6+16 = 32.
                realEncText =
                    encText.substring(0, 6) + encText.substring(12, 16) + encText.substring(26, 32) + encText.substring(48)
            } catch (e: Exception) {
                val errorLog = StringUnscrambler._se_v1("").intern() + e.message
                Logger2.error(tag, errorLog)
            }
        }

        // An empty part here means the substring calls above threw, so the input is shorter than
        // the layout needs.
        if (TextUtils.isEmpty(nonceString)) {
            val errorLog = StringUnscrambler._se_v1("").intern()
            Logger2.error(tag, errorLog)
            return ""
        }
        if (TextUtils.isEmpty(realEncText)) {
            val errorLog = StringUnscrambler._se_v1("").intern()
            Logger2.error(tag, errorLog)
            return ""
        }
        val nonce = AppUtils.hexToBytes(nonceString)
        if (TextUtils.isEmpty(realEncText)) {
            val errorLog = StringUnscrambler._se_v1("").intern()
            Logger2.error(tag, errorLog)
            return ""
        }

        if (finalEncKey.size < 16) {
            val errorLog = StringUnscrambler._se_v1("").intern()
            Logger2.error(tag, errorLog)
            return ""
        } else if (nonce.size < 16) {
            val errorLog = StringUnscrambler._se_v1("").intern()
            Logger2.error(tag, errorLog)
            return ""
        }
        var decryptString = ""
        try {
            val realEncBytes = AppUtils.hexToBytes(realEncText)
            // aesDecrypt returns an empty array on any caught cipher failure, so a wrong key or
            // corrupted text ends as "" here rather than as an exception.
            val decryptBytes = aesDecrypt(realEncBytes, finalEncKey, nonce)
            // The charset name is obtained the same way as in encryptText; both calls must name
            // the same charset for text to round-trip.
            decryptString = java.lang.String(decryptBytes, StringUnscrambler._se_v1("").intern()) as String
        } catch (e: UnsupportedEncodingException) {
            // Only an unknown charset is caught here, leaving decryptString as "".
            val errorLog = StringUnscrambler._se_v1("").intern() + e?.message
            Logger2.error(tag, errorLog)
        }
        return decryptString
    }

    /**
     * Takes the whole key array for the key spec and the whole nonce as the IV; the cipher decides
     * whether those lengths fit and rejects bad ones with exceptions caught below. Guard failures
     * return an empty array, not an exception.
     */
    @JvmStatic
    fun aesDecrypt(encBytes: ByteArray, finalKey: ByteArray?, nonce: ByteArray?): ByteArray {
        val tag = StringUnscrambler._se_v1("").intern()
        if (encBytes.isEmpty()) {
            val errorLog = StringUnscrambler._se_v1("").intern()
            Logger2.error(tag, errorLog)
            return ByteArray(0)
        }
        if (finalKey == null) {
            val errorLog = StringUnscrambler._se_v1("").intern()
            Logger2.error(tag, errorLog)
            return ByteArray(0)
        }
        if (finalKey.size < 16) {
            val errorLog = StringUnscrambler._se_v1("").intern()
            Logger2.error(tag, errorLog)
            return ByteArray(0)
        }
        if (nonce == null) {
            val errorLog = StringUnscrambler._se_v1("").intern()
            Logger2.error(tag, errorLog)
            return ByteArray(0)
        } else if (nonce.size < 16) {
            val errorLog = StringUnscrambler._se_v1("").intern()
            Logger2.error(tag, errorLog)
            return ByteArray(0)
        }

        //转换密钥字节数据
        val secKey = SecretKeySpec(finalKey, StringUnscrambler._se_v1("").intern())

        //获取加密器
        try {
            // The transformation name must match the one aesEncrypt uses, or data cannot be read
            // back.
            val cipher = Cipher.getInstance(StringUnscrambler._se_v1("").intern())
            //初始化加密器，指定解密模式
            cipher.init(Cipher.DECRYPT_MODE, secKey, IvParameterSpec(nonce))
            //调用解密的方法
            return cipher.doFinal(encBytes)
        } catch (e: NoSuchAlgorithmException) {
            val errorLog = StringUnscrambler._se_v1("").intern() + e?.message
            Logger2.error(tag, errorLog)
        } catch (e: NoSuchPaddingException) {
            val errorLog = StringUnscrambler._se_v1("").intern() + e?.message
            Logger2.error(tag, errorLog)
        } catch (e: InvalidKeyException) {
            val errorLog = StringUnscrambler._se_v1("").intern() + e?.message
            Logger2.error(tag, errorLog)
        } catch (e: InvalidAlgorithmParameterException) {
            val errorLog = StringUnscrambler._se_v1("").intern() + e?.message
            Logger2.error(tag, errorLog)
        } catch (e: IllegalBlockSizeException) {
            val errorLog = StringUnscrambler._se_v1("").intern() + e?.message
            Logger2.error(tag, errorLog)
        } catch (e: BadPaddingException) {
            // A padding failure logs two entries, the exception text and a second fixed message.
            val errorLog = StringUnscrambler._se_v1("").intern() + e?.message
            Logger2.error(tag, errorLog)
            val errorLog2 = StringUnscrambler._se_v1("").intern()
            Logger2.error(tag, errorLog2)
        }
        // Reached only after one of the caught cipher exceptions.
        return ByteArray(0)
    }

    /**
     * 加密
     */
    @JvmStatic
    fun encryptText(
        plainText: String,
        finalEncKey: ByteArray?
    ): String {
        // The same guards as decryptText: empty text, a null key or a key under 16 bytes returns
        // "" after logging.
        val tag = StringUnscrambler._se_v1("").intern()
        if (TextUtils.isEmpty(plainText)) {
            val errorLog = StringUnscrambler._se_v1("").intern()
            Logger2.error(tag, errorLog)
            return ""
        }
        if (finalEncKey == null) {
            val errorLog = StringUnscrambler._se_v1("").intern()
            Logger2.error(tag, errorLog)
            return ""
        }
        if (finalEncKey.size < 16) {
            val errorLog = StringUnscrambler._se_v1("").intern()
            Logger2.error(tag, errorLog)
            return ""
        }
        var encText = ""

        // 使用密钥加密原文
        val nonce = CryptoHelper.randomBytes(16)
        var realEncBytes = ByteArray(0)

        if (TextUtils.isEmpty(plainText)) {
            val errorLog = StringUnscrambler._se_v1("").intern()
            Logger2.error(tag, errorLog)
            realEncBytes = ByteArray(0)
        } else if (finalEncKey.size < 16) {
            val errorLog = StringUnscrambler._se_v1("").intern()
            Logger2.error(tag, errorLog)
            realEncBytes = ByteArray(0)
        } else if (nonce.size < 16) {
            val errorLog = StringUnscrambler._se_v1("").intern()
            Logger2.error(tag, errorLog)
            realEncBytes = ByteArray(0)
        } else {
            try {
                realEncBytes =
                    aesEncrypt((plainText as java.lang.String).getBytes(StringUnscrambler._se_v1("").intern()), finalEncKey, nonce)
            } catch (e: UnsupportedEncodingException) {
                val errorLog = StringUnscrambler._se_v1("").intern() + e.message
                Logger2.error(tag, errorLog)
                realEncBytes = ByteArray(0)
            }

        }
        // An empty cipher result, from any failure above, skips formatting and the method returns
        // "".
        if (realEncBytes.size != 0) {
            // 转换为16进制的文本
            val nonceString = AppUtils.bytesToHex(nonce)
            val realEncString = AppUtils.bytesToHex(realEncBytes)
            if (TextUtils.isEmpty(nonceString) || TextUtils.isEmpty(realEncString)) {
                return encText
            }

            // 将随机向量与密文交错拼接
            try {
                // Interleaves ciphertext 0–6, nonce 0–6, ciphertext 6–10, nonce 6–16, ciphertext
                // 10–16, nonce 16–32, then the rest of the ciphertext, which places the nonce at
                // 6–12, 16–26 and 32–48 of the result. Ciphertext hex shorter than 16 chars
                // throws, is caught, and "" is returned.
                encText =
                    realEncString.substring(0, 6) + nonceString.substring(0, 6) + realEncString.substring(6, 10) + nonceString.substring(
                        6,
                        16
                    ) +
                            realEncString.substring(10, 16) + nonceString.substring(16) + realEncString.substring(16)
            } catch (e: Exception) {
                val errorLog = StringUnscrambler._se_v1("").intern() + e.message
                Logger2.error(tag, errorLog)
            }
        }

        return encText
    }

    /**
     * Mirrors aesDecrypt: the same guards and the same way of building key spec and IV, in encrypt
     * mode; any failure gives an empty array, which encryptText treats as failure.
     */
    @JvmStatic
    fun aesEncrypt(plainBytes: ByteArray?, finalKey: ByteArray?, nonce: ByteArray): ByteArray {
        val tag = StringUnscrambler._se_v1("").intern()
        if (plainBytes == null) {
            val errorLog = StringUnscrambler._se_v1("").intern()
            Logger2.error(tag, errorLog)
            return ByteArray(0)
        }
        if (plainBytes.isEmpty()) {
            val errorLog = StringUnscrambler._se_v1("").intern()
            Logger2.error(tag, errorLog)
            return ByteArray(0)
        }

        if (finalKey == null) {
            val errorLog = StringUnscrambler._se_v1("").intern()
            Logger2.error(tag, errorLog)
            return ByteArray(0)
        }
        if (finalKey.size < 16) {
            val errorLog = StringUnscrambler._se_v1("").intern()
            Logger2.error(tag, errorLog)
            return ByteArray(0)
        }
        if (nonce.size < 16) {
            val errorLog = StringUnscrambler._se_v1("").intern()
            Logger2.error(tag, errorLog)
            return ByteArray(0)
        }

        //转换密钥字节数据
        val secKey = SecretKeySpec(finalKey, StringUnscrambler._se_v1("").intern())

        //获取加密器
        try {
            val cipher = Cipher.getInstance(StringUnscrambler._se_v1("").intern())
            //初始化加密器，指定加密模式
            cipher.init(Cipher.ENCRYPT_MODE, secKey, IvParameterSpec(nonce))
            //调用加密的方法
            return cipher.doFinal(plainBytes)
        } catch (e: NoSuchAlgorithmException) {
            val errorLog = StringUnscrambler._se_v1("").intern() + e.message
            Logger2.error(tag, errorLog)
        } catch (e: NoSuchPaddingException) {
            val errorLog = StringUnscrambler._se_v1("").intern() + e.message
            Logger2.error(tag, errorLog)
        } catch (e: InvalidKeyException) {
            val errorLog = StringUnscrambler._se_v1("").intern() + e.message
            Logger2.error(tag, errorLog)
        } catch (e: InvalidAlgorithmParameterException) {
            val errorLog = StringUnscrambler._se_v1("").intern() + e.message
            Logger2.error(tag, errorLog)
        } catch (e: IllegalBlockSizeException) {
            val errorLog = StringUnscrambler._se_v1("").intern() + e.message
            Logger2.error(tag, errorLog)
        } catch (e: BadPaddingException) {
            val errorLog = StringUnscrambler._se_v1("").intern() + e.message
            Logger2.error(tag, errorLog)
        }
        return ByteArray(0)
    }

    @JvmStatic
    fun deriveKey(
        finalKeyA: String,
        finalKeyB: String,
        finalKeyC: String,
        finalKeySale: ByteArray,
        keyLength: Int,
        isAdvance: Boolean
    ): ByteArray {
        // Each hex string becomes a byte array; only the shortest common length is used. Example:
        // 20, 32 and 24 bytes give a 20-char passphrase and the extra bytes are ignored.
        val keyCodeBytes = AppUtils.hexToBytes(finalKeyA)
        val keySaleBytes = AppUtils.hexToBytes(finalKeyB)
        val keyRecordBytes = AppUtils.hexToBytes(finalKeyC)

        var finalLength = keyCodeBytes.size
        val sLength = keySaleBytes.size
        val rLength = keyRecordBytes.size
        if (sLength < finalLength) {
            finalLength = sLength
        }
        if (rLength < finalLength) {
            finalLength = rLength
        }
        // Fewer than 16 usable bytes, or a salt under 16 bytes, throws IllegalArgumentException
        // instead of returning an empty key.
        if (finalLength < 16 || finalKeySale.size < 16) {
            throw IllegalArgumentException(
                StringUnscrambler._se_v1("").intern()
            )
        }
        // 三段密钥按位异或得到口令
        val finalKey = CharArray(finalLength)
        for (i in 0 until finalLength) {
            val a = keyCodeBytes[i].toInt()
            val b = keySaleBytes[i].toInt()
            val c = keyRecordBytes[i].toInt()
            // toInt sign-extends, so 0x80 becomes -128; when an odd number of the three bytes has
            // the high bit set, the xor is negative and toChar keeps the low 16 bits, giving
            // 0xFF80 rather than 0x0080. Changing this to mask with 0xFF would change every
            // derived key.
            val key = a xor b xor c
            finalKey[i] = key.toChar()
        }

        val tag = StringUnscrambler._se_v1("").intern()
        if (!isAdvance) {
            Logger2.info(tag, StringUnscrambler._se_v1("").intern())
            // keyLength is in bytes and is passed on in bits, so 32 becomes 256; the final flag is
            // the only argument that differs between the two branches.
            return CryptoUtils.deriveKey(finalKey, finalKeySale, keyLength * 8, false)
        } else {
            Logger2.info(tag, StringUnscrambler._se_v1("").intern())
            // The isAdvance branch needs API level 26 or newer; older devices get an empty array
            // after logging, not an exception, so callers must check for an empty key.
            return if (Build.VERSION.SDK_INT >= 26) {
                CryptoUtils.deriveKey(finalKey, finalKeySale, keyLength * 8, true)
            } else {
                Logger2.error(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern())
                ByteArray(0)
            }
        }
    }

    @JvmStatic
    fun createDefaultServerUrl(): ServerUrlBean {
        // Builds a new bean on each call, so callers can change the result without touching the
        // fallback used elsewhere.
        val defaultServerUrl = ServerUrlBean()
        defaultServerUrl.id = StringUnscrambler._se_v1("").intern()
        defaultServerUrl.name = StringUnscrambler._se_v1("").intern()
        defaultServerUrl.url = StringUnscrambler._se_v1("").intern()
        return defaultServerUrl
    }

    @JvmStatic
    fun removeServerId(serverIdBean: ServerIdBean) {
        // Removes only the first entry with a matching id, then saves the list even when nothing
        // matched, which stores the built-in defaults if no list was saved before.
        val list = getServerIdList()
        for (i in 0 until list.size) {
            if (list[i].id == serverIdBean.id) {
                list.removeAt(i)
                break
            }
        }
        // 保存到 Hawk
        Hawk.put(StringUnscrambler._se_v1("").intern(), list)
    }

    @JvmStatic
    fun getCurrentServerUrl(): ServerUrlBean {
        // Returns the saved current address, or a new default bean when none has been saved.
        return Hawk.get(StringUnscrambler._se_v1("").intern(), createDefaultServerUrl())
    }

    @JvmStatic
    fun getServerUrlList(): MutableList<ServerUrlBean> {
        val url1 = ServerUrlBean()
        url1.id = StringUnscrambler._se_v1("").intern()
        url1.name = StringUnscrambler._se_v1("").intern()
        url1.url = StringUnscrambler._se_v1("").intern()

        val url2 = ServerUrlBean()
        url2.id = StringUnscrambler._se_v1("").intern()
        url2.name = StringUnscrambler._se_v1("").intern()
        url2.url = StringUnscrambler._se_v1("").intern()

        // The default address plus two fixed entries form the fallback, used only when Hawk holds
        // no list; once a list is saved, later changes to these entries are not merged into it.
        val list = ArrayList<ServerUrlBean>()
        list.add(createDefaultServerUrl())
        list.add(url1)
        list.add(url2)

        return Hawk.get(StringUnscrambler._se_v1("").intern(), list)
    }

    @JvmStatic
    fun getServerIdList(): MutableList<ServerIdBean> {
        val serverId1 = ServerIdBean()
        serverId1.id = StringUnscrambler._se_v1("").intern()
        serverId1.serverId = StringUnscrambler._se_v1("").intern()
        serverId1.serverName = StringUnscrambler._se_v1("").intern()

        val serverId2 = ServerIdBean()
        serverId2.id = StringUnscrambler._se_v1("").intern()
        serverId2.serverId = StringUnscrambler._se_v1("").intern()
        serverId2.serverName = StringUnscrambler._se_v1("").intern()

        val serverId3 = ServerIdBean()
        serverId3.id = StringUnscrambler._se_v1("").intern()
        serverId3.serverId = StringUnscrambler._se_v1("").intern()
        serverId3.serverName = StringUnscrambler._se_v1("").intern()

        // The three built-in ids are the fallback when no list has been stored yet.
        val list = ArrayList<ServerIdBean>()
        list.add(serverId1)
        list.add(serverId2)
        list.add(serverId3)

        return Hawk.get(StringUnscrambler._se_v1("").intern(), list)
    }

    @JvmStatic
    fun getCustomServerUrlList(): MutableList<ServerUrlBean> {
        val list = ArrayList<ServerUrlBean>()
        // Custom addresses start as an empty list when nothing has been saved.
        return Hawk.get(StringUnscrambler._se_v1("").intern(), list)
    }

    @JvmStatic
    fun isEnabled(): Boolean {
        // Reads false when the flag has never been stored.
        return Hawk.get(StringUnscrambler._se_v1("").intern(), false)
    }

    @JvmStatic
    fun getServerUrl(): String? {
        val currentServerUrl = getCurrentServerUrl()
        val realUrl = currentServerUrl.url
        val finalUrl: String?
        if (TextUtils.isEmpty(realUrl)) {
            finalUrl = createDefaultServerUrl().url
        } else {
            finalUrl = realUrl
        }
        return finalUrl
    }

    /**
     * 判断 topDate 是否早于 date 七天以上
     */
    @JvmStatic
    fun isWithinLastWeek(topDate: Date, date: Date): Boolean {
        // The cutoff is date minus seven calendar days, in the default time zone. Example: date on
        // day 10 at noon gives day 3 at noon; topDate on day 2 returns true, on day 5 false, and
        // exactly the cutoff false because the comparison is strict.
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.DATE, -7)
        return calendar.time.time > topDate.time
    }

    /**
     * 解析日期时间，失败时返回当前时间
     */
    @JvmStatic
    fun parseDate(time: String): Date {
        // A new formatter on each call, in the default locale and time zone, so concurrent callers
        // share no formatter state.
        val sdf = SimpleDateFormat(StringUnscrambler._se_v1("").intern())
        try {
            return sdf.parse(time)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // A parse failure returns the current time, so callers cannot tell bad input from a
        // timestamp of now.
        return Date()
    }

    /**
     * 清理数组
     *
     * @param array
     * @param fromIndex 从0开始
     * @param toIndex   不会被清理
     */
    @JvmStatic
    fun clearArray(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
        // Example: fromIndex 2 and toIndex 5 null indices 2, 3 and 4; fromIndex at or above
        // toIndex does nothing, and a toIndex past the array size throws.
        for (i in fromIndex until toIndex) {
            array[i] = null
        }
    }

    // 按 id 更新已有的服务器，没有则追加
    @JvmStatic
    fun saveServerId(serverIdBean: ServerIdBean) {
        // Starts from the built-in defaults when nothing is stored, so the first save also stores
        // those three entries; a match keeps its id and takes the new serverId and serverName.
        val list = getServerIdList()
        var has = false
        for (i in 0 until list.size) {
            if (list[i].id == serverIdBean.id) {
                list[i].serverId = serverIdBean.serverId
                list[i].serverName = serverIdBean.serverName
                has = true
                break
            }
        }
        if (!has) {
            list.add(serverIdBean)
        }
        // 保存到 Hawk
        Hawk.put(StringUnscrambler._se_v1("").intern(), list)
    }

    // 按 id 更新已有的地址，没有则追加
    @JvmStatic
    fun saveServerUrl(serverUrlBean: ServerUrlBean) {
        var list: MutableList<ServerUrlBean>
        // The isDefault flag picks both the list that is read and the Hawk key it is written back
        // under, so a bean lands in the default list or the custom list, never both.
        val isDefault = serverUrlBean.isDefault
        if (isDefault) {
            list = getServerUrlList()
        } else {
            list = getCustomServerUrlList()
        }
        var has = false
        for (i in 0 until list.size) {
            if (list[i].id == serverUrlBean.id) {
                // Only name and url are copied onto a match; the stored bean keeps its own other
                // fields.
                list[i].name = serverUrlBean.name
                list[i].url = serverUrlBean.url
                has = true
                break
            }
        }
        if (!has) {
            list.add(serverUrlBean)
        }
        // 保存到 Hawk
        Hawk.put(
            if (isDefault) StringUnscrambler._se_v1("").intern() else StringUnscrambler._se_v1("").intern(),
            list
        )
    }

    /**
     * Stores the bean as given, without checking it against either list; getCurrentServerUrl and
     * getServerUrl read it back.
     */
    @JvmStatic
    fun saveCurrentServerUrl(serverUrlBean: ServerUrlBean) {
        // 保存到 Hawk
        Hawk.put(StringUnscrambler._se_v1("").intern(), serverUrlBean)
    }
}
