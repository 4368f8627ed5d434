/*
 * Checks Reflector and ZipFileArchiver under Robolectric. Reflector finds a class by name and a
 * method by name, with or without parameter types, and reports each call's outcome as an
 * InvokeResult holding success and result. ZipFileArchiver packs folders named relative to
 * external storage into one zip file. Only the last test touches the file system.
 */
package com.meizu.cloud.pushsdk.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.meizu.cloud.pushsdk.handler.upload.ZipFileArchiver;
import com.meizu.cloud.pushsdk.reflect.InvokeResult;
import com.meizu.cloud.pushsdk.reflect.Reflector;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Meizu push helpers: reflective static calls and the log archive. */
@RunWith(RobolectricTestRunner.class)
public class MeizuSupportTest {

    @Test
    public void staticCallsGoThroughInvokeStatic() {
        // Integer.parseInt is called statically, with no receiver, so "42" is its one argument and
        // the result is 42.
        InvokeResult<Integer> parsed = Reflector.forName("java.lang.Integer").method("parseInt", String.class).invokeStatic("42");
        assertTrue(parsed.success);
        assertEquals(Integer.valueOf(42), parsed.result);
        // The form SystemPropertyReader used before: the argument array is taken as the receiver and no argument is passed.
        InvokeResult<Integer> wrongForm = Reflector.forName("java.lang.Integer").method("parseInt", String.class)
                .invoke(new Object[]{"42"});
        assertFalse(wrongForm.success);
        // A fresh InvokeResult reads as unsuccessful, so a result that no call filled in counts as
        // a failure.
        assertFalse(new InvokeResult<String>().success);
    }

    @Test
    public void anUntypedCallFindsTheOverloadOfItsArguments() {
        // No parameter types are given, so the overload follows the argument: -2 boxes to Integer
        // and reaches abs(int), giving 2, while -2.5 reaches abs(double), giving 2.5.
        InvokeResult<Integer> whole = Reflector.forName("java.lang.Math").method("abs").invokeStatic(-2);
        InvokeResult<Double> decimal = Reflector.forName("java.lang.Math").method("abs").invokeStatic(-2.5);
        assertEquals(Integer.valueOf(2), whole.result);
        assertTrue(decimal.success);
        assertEquals(Double.valueOf(2.5), decimal.result);
    }

    /**
     * Private, so the typed lookup below has to reach a non-public static method; nothing else
     * calls it.
     */
    private static String greet(String name) {
        return "hello " + name;
    }

    @Test
    public void aTypedCallReachesANonPublicMethod() {
        InvokeResult<String> greeting = Reflector.forName(MeizuSupportTest.class.getName()).method("greet", String.class)
                .invokeStatic("bob");
        assertEquals("hello bob", greeting.result);
    }

    @Test
    public void logFoldersAreZippedFromExternalStorage() throws Exception {
        // Robolectric gives each test its own external storage folder, and mkdirs creates pushlogs
        // under it.
        File logs = new File(Environment.getExternalStorageDirectory(), "pushlogs");
        logs.mkdirs();
        try (FileWriter writer = new FileWriter(new File(logs, "a.log"))) {
            writer.write("line");
        }
        File zip = new File(Environment.getExternalStorageDirectory(), "out/logs.zip");
        // The folder is named as "/pushlogs", relative to external storage, and its entry comes
        // out as "pushlogs/a.log". The out folder is never made here, so the archiver must create
        // it for the zip below to open.
        new ZipFileArchiver(zip.getPath()).zip(Collections.singletonList("/pushlogs"));
        try (ZipFile archive = new ZipFile(zip)) {
            // 4 is the byte length of "line", the only text written to a.log.
            assertEquals(4, archive.getEntry("pushlogs/a.log").getSize());
        }
    }
}
