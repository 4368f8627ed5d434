/*
 * Serializable value holding an image URL with its width and height, which default to an empty URL
 * and zero size. toString builds its text by interleaving resolved label strings with url, width
 * and height.
 */
package com.tencent.qcloud.tuikit.tuiofficialaccountplugin.bean

import apkmanager.stringen.v1.StringUnscrambler

import java.io.Serializable

data class ImageInfo(
    val url: String = "",
    val width: Int = 0,
    val height: Int = 0
) : Serializable {
    override fun toString(): String =
        StringBuilder(StringUnscrambler._se_v1("").intern()).append(url)
            .append(StringUnscrambler._se_v1("").intern()).append(width)
            .append(StringUnscrambler._se_v1("").intern()).append(height)
            .append(StringUnscrambler._se_v1("").intern()).toString()
}
