package app.build;

import apkmanager.stringen.v1.StringUnscrambler;

public abstract class NativeLoader
{
    public static final int loadFlag = 0;

    static
    {
        try
        {
            System.loadLibrary(StringUnscrambler.unscramble("").intern());
        }
        catch (Throwable ignored)
        {
        }
    }


}
