/*
 * Swaps Logger2's static writer for a list, then checks level filtering, error formatting and
 * trace output. Level and writer are static and outlive the test, so @After puts back level 2 and
 * the logcat writer.
 */
package com.xiaomi.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Xiaomi push logger: messages at or above the level reach the writer; traces report their end at debug level. */
@RunWith(RobolectricTestRunner.class)
public class Logger2Test {
    private final List<String> written = new ArrayList<>();

    @After
    public void restore() {
        Logger2.setLevel(2);
        Logger2.setWriter(new Logger2.LogcatWriter());
    }

    @Test
    public void levelFiltersMessagesAndTracesAreTimed() {
        Logger2.setWriter(new LogWriter() {
            public void write(String message) { written.add(message); }
            public void write(String message, Throwable t) { written.add(message + " " + t.getMessage()); }
        });
        // At level 2 debug is dropped while info and error pass, which is why two lines are
        // expected.
        Logger2.setLevel(2);
        Logger2.debug("hidden");
        Logger2.info("shown");
        // An error line ends with the message, then a space, then the throwable's message: "failed
        // boom".
        Logger2.error("failed", new IllegalStateException("boom"));
        assertEquals(2, written.size());
        assertTrue(written.get(0), written.get(0).endsWith("shown"));
        assertTrue(written.get(1), written.get(1).endsWith("failed boom"));

        // Level 1 lets the trace's debug lines through. They land at indexes 2 and 3, after the
        // two earlier lines.
        Logger2.setLevel(1);
        Integer trace = Logger2.startTrace("sync");
        Logger2.endTrace(trace);
        assertEquals("sync starts", written.get(2));
        // Only the prefix is fixed because the elapsed time varies between runs.
        assertTrue(written.get(3), written.get(3).startsWith("sync ends in "));
    }
}
