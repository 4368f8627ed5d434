package com.ta.utdid2.device;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.security.NoSuchAlgorithmException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * UTDID device id. A new id is built from the time, a random number and the IMEI hash, then signed with an HMAC whose
 * algorithm name is a hidden string (""): Mac.getInstance("") fails, so no id is made or kept. The id's builder
 * catches that and prints it, which is where this reads the stop.
 */
@RunWith(RobolectricTestRunner.class)
public class UTDeviceTest {

    @Test
    public void utdidStopsAtTheHiddenHmacAlgorithm() {
        Context context = RuntimeEnvironment.getApplication();
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // only this thread's output: the crash reporter's upload threads from earlier tests may print meanwhile
        Thread self = Thread.currentThread();
        System.setErr(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                if (Thread.currentThread() == self) {
                    printed.write(b);
                }
            }
        }, true));
        try {
            assertNull(UTDevice.getUtdid(context));
        } finally {
            System.setErr(err);
        }
        String trace = printed.toString();
        assertTrue(trace, trace.startsWith(NoSuchAlgorithmException.class.getName()));
        assertTrue(trace, trace.contains("at " + UtdidManager.class.getName() + ".computeHmac("));
    }
}
