/*
 * Turns an IM message's custom-element payload into an OfficialAccountMessage, or returns null.
 * The bytes are decoded with Charsets.charset and parsed as JSON. The type field must match an
 * expected value before any other field is read. Content, title, data, force and an optional image
 * block are then copied into the result. Every rejection path writes an error through
 * TUIOfficialAccountLog.e under this object's TAG.
 */
package com.tencent.qcloud.tuikit.tuiofficialaccountplugin.util

import android.text.TextUtils
import apkmanager.stringen.v1.StringUnscrambler
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.bean.ImageInfo
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.bean.OfficialAccountMessage
import app.util.Charsets
import org.json.JSONException
import org.json.JSONObject

object OfficialAccountMessageParser {
    private val TAG = StringUnscrambler.unscramble("").intern()

    fun parseOfficialAccountMessage(message: V2TIMMessage): OfficialAccountMessage? {
        val imageKey = StringUnscrambler.unscramble("").intern()
        val customElem = message.getCustomElem()
        val data = if (customElem != null) customElem.data else null
        // A message with no custom element and one with a zero-length payload are both rejected
        // here, before any decoding or JSON parsing is tried.
        if (data == null || data.size == 0) {
            TUIOfficialAccountLog.e(
                TAG,
                StringUnscrambler.unscramble("").intern()
            )
            return null
        }
        try {
            val res = String(data, Charsets.charset)
            val jsonObject = JSONObject(res)
            val typeKey =
                StringUnscrambler.unscramble("").intern()
            val type = jsonObject.optString(typeKey)
            // A payload whose type field differs from the expected value, including one that lacks
            // the field, is rejected, so no other field is read for it.
            if (!TextUtils.equals(
                    type,
                    StringUnscrambler.unscramble("").intern()
                )
            ) {
                TUIOfficialAccountLog.e(
                    TAG,
                    StringUnscrambler.unscramble("").intern()
                )
                return null
            }
            var image: ImageInfo? = null
            // The image block is optional. If the key holds something other than a JSON object,
            // getJSONObject throws and the catch below returns null. A missing width or height
            // reads as 0.
            if (jsonObject.has(imageKey)) {
                val imageObject = jsonObject.getJSONObject(imageKey)
                val urlKey =
                    StringUnscrambler.unscramble("").intern()
                val imageUrl = imageObject.optString(urlKey)
                val widthKey =
                    StringUnscrambler.unscramble("").intern()
                val width = imageObject.optInt(widthKey)
                val heightKey =
                    StringUnscrambler.unscramble("").intern()
                val height = imageObject.optInt(heightKey)
                image = ImageInfo(imageUrl, width, height)
            }
            val contentKey =
                StringUnscrambler.unscramble("").intern()
            val content = jsonObject.optString(contentKey)
            val titleKey =
                StringUnscrambler.unscramble("").intern()
            val title = jsonObject.optString(titleKey)
            val dataKey =
                StringUnscrambler.unscramble("").intern()
            val data2 = jsonObject.optString(dataKey)
            val forceKey =
                StringUnscrambler.unscramble("").intern()
            // Force falls back to 1 when the key is absent or its value cannot be read as a
            // number.
            val force = jsonObject.optInt(forceKey, 1)
            return OfficialAccountMessage(type, content, title, data2, image, force)
        } catch (e: JSONException) {
            TUIOfficialAccountLog.e(
                TAG,
                StringUnscrambler.unscramble("").intern() + e.message
            )
            return null
        }
    }
}
