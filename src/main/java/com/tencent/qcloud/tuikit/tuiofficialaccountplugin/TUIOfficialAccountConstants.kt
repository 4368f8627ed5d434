/*
 * Holds fixed identifiers for the official-account plugin. The version is a var, so other code may
 * reassign it.
 */
package com.tencent.qcloud.tuikit.tuiofficialaccountplugin

import apkmanager.stringen.v1.StringUnscrambler

object TUIOfficialAccountConstants {

    const val BUSINESS_ID_OFFICIAL_ACCOUNT = "official_account_tweet"

    const val SERVICE_NAME = "TUIOfficialAccountService"
    var OFFICIAL_ACCOUNT_PLUGIN_VERSION: String = StringUnscrambler._se_v1("").intern()
}
