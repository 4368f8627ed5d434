package app.availability;

import android.content.Context;

import apkmanager.stringen.v1.StringUnscrambler;

public abstract class KeyHolder {
    public static Context appContext;

    public static final LazyBytes typeAlpha;
    public static final LazyBytes typeBeta;


    static {
        new LazyBytes(ByteKeyStub.toBytes(StringUnscrambler._se_v1("").intern()), 0);
        new LazyBytes(ByteKeyStub.toBytes(StringUnscrambler._se_v1("").intern()), 1);
        typeAlpha = new LazyBytes(ByteKeyStub.toBytes(StringUnscrambler._se_v1("").intern()), 2);
        typeBeta = new LazyBytes(ByteKeyStub.toBytes(StringUnscrambler._se_v1("").intern()), 3);

    }


}
