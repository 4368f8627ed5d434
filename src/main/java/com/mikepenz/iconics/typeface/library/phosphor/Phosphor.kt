package com.mikepenz.iconics.typeface.library.phosphor

import android.graphics.Typeface

import androidx.core.content.res.ResourcesCompat

import apkmanager.stringen.v1.StringUnscrambler

import s4.EmptyIconMap
import s4.IconProvider
import s4.IconResult

import t4.FailureIcon
import t4.IconColor

import java.util.LinkedList

/**
 * This is the typeface class for the icon font.
 * The class also provides a list of all icons and the mapping of the icons (.characters).
 *
 * @see rawTypeface
 */
object Phosphor : IconProvider {
    override val mappingPrefix: String
        get() = StringUnscrambler._se_v1("").intern()
    override val fontRes: Int
        get() = R.font.phosphor_v1_0_0
    override val rawTypeface: Typeface
        get() = runCatching {
            val context = EmptyIconMap.context
                ?: throw RuntimeException(StringUnscrambler._se_v1("").intern())
            ResourcesCompat.getFont(context, fontRes)
        }.getOrNull() ?: Typeface.DEFAULT

    val icons: List<String> get() = characters.keys.toCollection(LinkedList())

    val characters: Map<String, Char> by lazy {
        IconColor.values().associate { it.name to it.character } +
            FailureIcon.values().associate { it.name to it.character }
    }

    val author: String
        get() = StringUnscrambler._se_v1("").intern()

    val url: String
        get() = StringUnscrambler._se_v1("").intern()

    val description: String
        get() = StringUnscrambler._se_v1("").intern()

    val fontName: String
        get() = StringUnscrambler._se_v1("").intern()

    val license: String
        get() = StringUnscrambler._se_v1("").intern()

    val licenseUrl: String
        get() = StringUnscrambler._se_v1("").intern()

    override fun getIcon(key: String): IconResult =
        try {
            IconColor.valueOf(key)
        } catch (e: java.lang.Exception) {
            FailureIcon.valueOf(key)
        }

    val version: String
        get() = StringUnscrambler._se_v1("").intern()

    val iconCount: Int
        get() = characters.size
}
