package com.alipay.apmobilesecuritysdk.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Device-security SDK settings: its install id is made once, written to the SDK's preferences and read back from
 * them. (The preferences file and key names are hidden strings, so both are "".)
 */
@RunWith(RobolectricTestRunner.class)
public class InstallIdTest {

    @Test
    public void installIdIsMadeOnceAndKeptInTheSettings() {
        Context context = RuntimeEnvironment.getApplication();
        String id = SecuritySettingsStore.f(context);

        assertFalse(id.isEmpty());
        assertEquals(id, context.getSharedPreferences("", 0).getString("", null));
        UUID.fromString(new String(Base64.decode(id, Base64.NO_WRAP), StandardCharsets.UTF_8));
        assertEquals(id, SecuritySettingsStore.f(context));
    }
}
