package com.huawei.hms.base.log;

import android.content.Context;

// One link of the log printer chain: each printer prints an entry and hands it to the next.
public interface LogPrinterNode {
    void a(Context context, String tag);

    void a(LogPrinterNode next);

    void a(String fullMsg, int level, String tag, String msg);
}
