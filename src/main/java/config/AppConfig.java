/*
 * Holds an immutable set of seven account strings, and a non-blank token is required. load reads
 * each value by name through a ServiceHelper built from the context and SIZE. It returns null
 * instead of an instance when the stored token is empty, so callers must handle a missing
 * configuration. equals and hashCode both cover all seven fields, so instances with the same
 * values compare equal and hash alike. toString builds its text entry by entry through a
 * ServiceHelper.
 */
package config;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import common.EqualityHelper;

import settings.AppSettings;

import app.util5.ServiceHelper;

import java.util.Arrays;

/**
 * 配置
 */
public final class AppConfig {

    /**
     * These are public and final, so each value is fixed once the constructor returns; any field
     * except token may be null.
     */
    public final String token, userId, phone, email, nickname, avatar, region;

    /**
     * Passed as the second ServiceHelper constructor argument in load.
     */
    final static int SIZE = 10;

    public AppConfig( String token, String userId, String phone, String email, String nickname, String avatar, String region) {
        // Rejects null, empty and whitespace-only tokens; for example "  " trims to empty and
        // throws. The other six arguments are not checked.
        if (token== null|| token.trim().isEmpty()) {
            throw new IllegalStateException(StringUnscrambler.unscramble("").intern());
        }

        this.token = token;
        this.userId = userId;
        this.phone = phone;
        this.email = email;
        this.nickname = nickname;
        this.avatar = avatar;
        this.region = region;
    }

    public static AppConfig load(Context context) {
        ServiceHelper helper = new ServiceHelper(context, SIZE);
        String token = helper.getStringByName(StringUnscrambler.unscramble("").intern());
        // TextUtils.isEmpty covers both null and "", so a missing token returns null instead of
        // reaching the constructor's IllegalStateException. A token made only of spaces passes
        // this check and would still throw there.
        if (TextUtils.isEmpty(token)) return null;
        String userId = helper.getStringByName(StringUnscrambler.unscramble("").intern());
        String phone = helper.getStringByName(StringUnscrambler.unscramble("").intern());
        String email = helper.getStringByName(StringUnscrambler.unscramble("").intern());
        String nickname = helper.getStringByName(StringUnscrambler.unscramble("").intern());
        String avatar = helper.getStringByName(StringUnscrambler.unscramble("").intern());
        String region = helper.getStringByName(StringUnscrambler.unscramble("").intern());

        return new AppConfig(token, userId, phone, email, nickname, avatar, region);
    }

    @Override
    public final boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(obj instanceof AppConfig)) return false;
        AppConfig other = (AppConfig) obj;
        return EqualityHelper.areEqual(token, other.token) &&
                EqualityHelper.areEqual(userId, other.userId) &&
                EqualityHelper.areEqual(phone, other.phone) &&
                EqualityHelper.areEqual(email, other.email) &&
                EqualityHelper.areEqual(nickname, other.nickname) &&
                EqualityHelper.areEqual(avatar, other.avatar) &&
                EqualityHelper.areEqual(region, other.region);
    }

    @Override
    public final int hashCode() {
        // Hashes the same seven fields that equals compares, in declaration order, so equal
        // objects get equal hash codes.
        return Arrays.hashCode(new Object[]{
                token, userId, phone, email, nickname, avatar, region});
    }

    @Override
    public final String toString() {
        // email is not part of the string form
        ServiceHelper helper = new ServiceHelper(this);
        helper.appendEntry(token, StringUnscrambler.unscramble("").intern());
        helper.appendEntry(userId, StringUnscrambler.unscramble("").intern());
        helper.appendEntry(phone, StringUnscrambler.unscramble("").intern());
        helper.appendEntry(nickname, StringUnscrambler.unscramble("").intern());
        helper.appendEntry(avatar, StringUnscrambler.unscramble("").intern());
        helper.appendEntry(region, StringUnscrambler.unscramble("").intern());
        return helper.toString();
    }
}
