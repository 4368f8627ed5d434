/*
 * Describes an icon font to Iconics: it supplies the font resource, the loaded typeface and a
 * name-to-character map merged from the IconColor and FailureIcon enums. Name lookups try
 * IconColor first and then fall back to FailureIcon. The icons list and iconCount are both read
 * from the same lazily built map, so they always agree with it.
 */
package com.mikepenz.iconics.typeface.library.phosphor

import android.graphics.Typeface

import androidx.core.content.res.ResourcesCompat

import apkmanager.stringen.v1.StringUnscrambler

import com.mikepenz.iconics.Iconics
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface

import icons.FailureIcon
import icons.IconColor

import java.util.LinkedList

/**
 * This is the typeface class for the icon font.
 * The class also provides a list of all icons and the mapping of the icons (.characters).
 *
 * @see rawTypeface
 */
object Phosphor : ITypeface {
    override val mappingPrefix: String
        get() = StringUnscrambler._se_v1("").intern()
    override val fontRes: Int
        get() = R.font.phosphor_v1_0_0
    override val rawTypeface: Typeface
        get() = runCatching {
            val context = Iconics.applicationContext
                ?: throw RuntimeException(StringUnscrambler._se_v1("").intern())
            ResourcesCompat.getFont(context, fontRes)
        }.getOrNull() ?: Typeface.DEFAULT

    override val icons: List<String> get() = characters.keys.toCollection(LinkedList())

    /**
     * The map is built once, on first access. Because `+` lets the right-hand map win, a name
     * found in both enums maps to FailureIcon's character.
     */
    override val characters: Map<String, Char> by lazy {
        IconColor.values().associate { it.name to it.character } +
            FailureIcon.values().associate { it.name to it.character }
    }

    override val author: String
        get() = StringUnscrambler._se_v1("").intern()

    override val url: String
        get() = StringUnscrambler._se_v1("").intern()

    override val description: String
        get() = StringUnscrambler._se_v1("").intern()

    override val fontName: String
        get() = StringUnscrambler._se_v1("").intern()

    override val license: String
        get() = StringUnscrambler._se_v1("").intern()

    override val licenseUrl: String
        get() = StringUnscrambler._se_v1("").intern()

    /**
     * If the name is in neither enum, the second valueOf throws IllegalArgumentException to the
     * caller.
     */
    override fun getIcon(key: String): IIcon =
        try {
            IconColor.valueOf(key)
        } catch (e: java.lang.Exception) {
            FailureIcon.valueOf(key)
        }

    override val version: String
        get() = StringUnscrambler._se_v1("").intern()

    override val iconCount: Int
        get() = characters.size
}
