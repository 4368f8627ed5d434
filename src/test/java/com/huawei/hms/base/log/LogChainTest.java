/*
 * Builds a LevelFilteredLogger whose printer chain ends in a recording node, logs at three levels,
 * and checks which calls reach the node and what their full messages hold.
 */
package com.huawei.hms.base.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HMS log: entries at or above the set level are formatted and passed down the printer chain. */
@RunWith(RobolectricTestRunner.class)
public class LogChainTest {

    @Test
    public void entriesPassDownThePrinterChainByLevel() {
        List<String> printed = new ArrayList<>();
        LevelFilteredLogger log = new LevelFilteredLogger();
        // The recorder ignores the init and next-node calls and keeps only printed entries.
        log.a().a(new LogPrinterNode() {
            public void a(Context context, String tag) { }
            public void a(LogPrinterNode next) { }
            public void a(String fullMsg, int level, String tag, String msg) { printed.add(level + " " + tag + " " + msg + " | " + fullMsg); }
        });
        // DEBUG (3) is dropped, so only the WARN (5) and ERROR (6) calls reach the printer.
        log.a(Log.DEBUG, "push", "dropped");
        log.a(Log.WARN, "push", "kept");
        log.b(Log.ERROR, "push", "failed", new IllegalStateException("boom"));

        assertEquals(2, printed.size());
        assertTrue(printed.get(0), printed.get(0).startsWith("5 push kept | "));
        assertTrue(printed.get(0), printed.get(0).contains("/push/") && printed.get(0).contains("] kept"));
        // The error entry must carry the exception's text on a new line after the message.
        assertTrue(printed.get(1), printed.get(1).contains("failed\njava.lang.IllegalStateException: boom"));
    }
}
