package com.alipay.apmobilesecuritysdk.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Device-security SDK settings: a value is kept encrypted in the SDK's preferences and read back. The preferences
 * file's name and the key prefix are hidden strings (""), so the value lands in a file named "" under its bare key.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void settingIsKeptEncryptedAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore.writeEncrypted(context, "device-token", "tok-123");

        assertEquals("tok-123", PreferenceStore.readEncrypted(context, "device-token"));
        Map<String, ?> stored = context.getSharedPreferences("", 0).getAll();
        assertEquals(1, stored.size());
        assertFalse(stored.values().contains("tok-123"));

        PreferenceStore.clear(context);
        assertEquals("", PreferenceStore.readEncrypted(context, "device-token"));
    }
}
