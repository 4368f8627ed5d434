/*
 * Gives the whole process one Logger2 and forwards every call to the delegate that DelegateHolder
 * selects, with a BufferedLogger as the default. getInstance creates it lazily using
 * double-checked locking. init runs only once: it turns on logcat output for debuggable apps and
 * sets the log directory, building a default one when none is given.
 */
package com.meizu.cloud.pushsdk.support;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;

import com.meizu.cloud.pushsdk.util.MzSystemUtils;

public class LoggerManager extends DelegateHolder<Logger2> implements Logger2 {
    private static LoggerManager instance = null;
    /**
     * After the first init, later calls are ignored even if they pass a different directory.
     */
    private boolean initialized = false;

    public static LoggerManager getInstance() {
        if (instance == null) {
            synchronized (LoggerManager.class) {
                if (instance == null) {
                    instance = new LoggerManager(new BufferedLogger());
                }
            }
        }

        return instance;
    }

    private LoggerManager(Logger2 defaultDelegate) {
        super(defaultDelegate);
    }

    public void init(Context context) {
        init(context, null);
    }

    public void init(Context context, String logDirectory) {
        if (!initialized) {
            initialized = true;
            // flag 2 is ApplicationInfo.FLAG_DEBUGGABLE
            setDebugEnabled((context.getApplicationInfo().flags & 2) != 0);
            if (logDirectory == null) {
                StringBuilder builder;
                // On API 29 and above the default path starts from MzSystemUtils.getDocumentsPath;
                // on older versions it starts from the external storage root, and in both cases an
                // unscrambled segment follows.
                if (Build.VERSION.SDK_INT >= 29) {
                    builder = StringUtil.joinPath(MzSystemUtils.getDocumentsPath(context), StringUnscrambler.unscramble("").intern());
                } else {
                    builder = new StringBuilder();
                    builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                    builder.append(StringUnscrambler.unscramble("").intern());
                }

                // The package name is the last path part, so each app writes into its own
                // directory.
                builder.append(context.getPackageName());
                logDirectory = builder.toString();
            }

            setDirectory(logDirectory);
        }
    }

    public void setDirectory(String directory) {
        this.getDelegate().setDirectory(directory);
    }

    public void debug(String tag, String message) {
        this.getDelegate().debug(tag, message);
    }

    public void logThrowable(String tag, String message, Throwable throwable) {
        this.getDelegate().logThrowable(tag, message, throwable);
    }

    public void flush(boolean async) {
        this.getDelegate().flush(async);
    }

    public boolean isDebugEnabled() {
        return this.getDelegate().isDebugEnabled();
    }

    public void info(String tag, String message) {
        this.getDelegate().info(tag, message);
    }

    public void setDebugEnabled(boolean enabled) {
        this.getDelegate().setDebugEnabled(enabled);
    }

    public void warn(String tag, String message) {
        this.getDelegate().warn(tag, message);
    }

    public void error(String tag, String message) {
        this.getDelegate().error(tag, message);
    }
}
