// Stand-in for the Xiaomi push SDK's log sink interface.
package com.xiaomi.logger;

public interface LogWriter {
    void write(String message);

    void write(String message, Throwable throwable);
}
