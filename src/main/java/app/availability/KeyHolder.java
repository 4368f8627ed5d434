/*
 * Builds four CacheRecord values at class load from strings turned into bytes by
 * ByteKeyStub.toBytes, tagged 0 to 3; only the records tagged 2 and 3 are kept in fields.
 */
package app.availability;

import android.content.Context;

import apkmanager.stringen.v1.StringUnscrambler;

public abstract class KeyHolder {
    public static Context appContext;

    public static final CacheRecord typeAlpha;
    public static final CacheRecord typeBeta;


    static {
        new CacheRecord(ByteKeyStub.toBytes(StringUnscrambler._se_v1("").intern()), 0);
        new CacheRecord(ByteKeyStub.toBytes(StringUnscrambler._se_v1("").intern()), 1);
        typeAlpha = new CacheRecord(ByteKeyStub.toBytes(StringUnscrambler._se_v1("").intern()), 2);
        typeBeta = new CacheRecord(ByteKeyStub.toBytes(StringUnscrambler._se_v1("").intern()), 3);

    }


}
