/*
 * Wraps IMLog's debug, error and info calls, prefixing every tag with one fixed string so that
 * these entries share a common tag start.
 */
package server.select;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.imsdk.common.IMLog;

public abstract class TaggedLog extends IMLog {

    public static void d(String tag, String msg) {
        IMLog.d(StringUnscrambler.unscramble("").intern().concat(tag), msg);
    }

    public static void e(String tag, String msg) {
        IMLog.e(StringUnscrambler.unscramble("").intern().concat(tag), msg);
    }

    public static void i(String tag, String msg) {
        IMLog.i(StringUnscrambler.unscramble(""  ).intern().concat(tag), msg);
    }


}
