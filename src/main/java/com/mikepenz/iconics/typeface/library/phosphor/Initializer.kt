/*
 * Registers the Phosphor icon font with Iconics through androidx.startup at app start, after
 * checking that its mapping prefix is exactly three characters long.
 */
package com.mikepenz.iconics.typeface.library.phosphor

import android.content.Context

import apkmanager.stringen.v1.StringUnscrambler

import com.mikepenz.iconics.Iconics

class Initializer : androidx.startup.Initializer<Any> {
    override fun create(context: Context): Any {
        val provider = Phosphor
        // mapping prefixes of registered fonts must be exactly three characters long
        require(provider.mappingPrefix.length == 3) { StringUnscrambler._se_v1("").intern() }
        Iconics.registerFont(provider)
        return provider
    }

    /**
     * With no dependencies, startup does not wait for any other initializer before running this
     * one.
     */
    override fun dependencies(): List<Class<out androidx.startup.Initializer<*>>> =
        emptyList()
}
