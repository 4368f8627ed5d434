// Stand-in for the Meizu push SDK's logger interface (BufferedLogger and LoggerManager implement it).
package com.meizu.cloud.pushsdk.support;

public interface Logger2 {
    void setDirectory(String directory);

    void debug(String tag, String message);

    void info(String tag, String message);

    void warn(String tag, String message);

    void error(String tag, String message);

    void logThrowable(String tag, String message, Throwable throwable);

    void flush(boolean async);

    boolean isDebugEnabled();

    void setDebugEnabled(boolean enabled);
}
