/*
 * Builds a User-Agent string from format templates plus device and app details. Without a context,
 * only the SDK version fills a default template built from the SDK name. With a context, a fuller
 * template is filled with the host package name and its version name, the Android release and
 * device model, the SDK version, and a custom or default suffix. getUserAgent only forwards to
 * buildUserAgent.
 */
package com.huawei.hms.framework.network.grs.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.huawei.hms.framework.common.ContextHolder;
import com.huawei.hms.framework.common.Logger;

import java.util.Locale;

import app.command.StringUtil;

public class UserAgentBuilder {
    public static String getSdkVersion() {
        return StringUnscrambler.unscramble("").intern();
    }

    public static String getAppVersion(Context context) {
        if (context == null) {
            return "";
        }

        // Prefers the application context held by ContextHolder when set, so the version is read
        // for that context's package.
        if (ContextHolder.getAppContext() != null) {
            context = ContextHolder.getAppContext();
        }

        final PackageManager pm = context.getPackageManager();
        final String pkgName = context.getPackageName();
        String appVersionName = "";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_CONFIGURATIONS);
            // Stays empty if the package lookup fails; versionName itself may be null and is
            // returned as is.
            appVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.w(StringUnscrambler.unscramble("").intern(), "", e);
        }

        return appVersionName;
    }

    public static String buildUserAgent(final Context context, final String sdkName, final String customUA) {
        String userAgent;

        if (context == null) {
            // 这里没有context，拿不到相关信息，直接不拼并返回
            userAgent = StringUtil.buildDefaultFormat(sdkName, StringUnscrambler.unscramble("").intern());
            // The default template is filled with one argument; a template with more format
            // specifiers throws MissingFormatArgumentException.
            return String.format(Locale.ROOT, userAgent, getSdkVersion());
        }

        // Uses the same ContextHolder preference as getAppVersion, so the package name and its
        // version come from one context.
        String hostPkgName = ContextHolder.getAppContext() == null ? context.getPackageName() : ContextHolder.getAppContext().getPackageName();
        String hostVersion = getAppVersion(context);
        String osVersion = Build.VERSION.RELEASE;
        String hardwareModel = Build.MODEL;
        userAgent = StringUtil.buildUserAgentFormat(StringUnscrambler.unscramble("").intern(), sdkName, StringUnscrambler.unscramble("").intern());
        // Six arguments fill the template in this order; an empty or null customUA is replaced by
        // a fixed default.
        return String.format(Locale.ROOT, userAgent, hostPkgName, hostVersion, osVersion, hardwareModel, getSdkVersion(),
                TextUtils.isEmpty(customUA) ? StringUnscrambler.unscramble("").intern() : customUA);
    }

    /**
     * 生成UserAgent
     *
     * @param context  应用上下文
     * @param sdkName  sdk名字
     * @param customUA 该服务的自定义UA
     * @return 生成的UA
     */
    public static String getUserAgent(final Context context, final String sdkName, final String customUA) {
        return buildUserAgent(context, sdkName, customUA);
    }
}
