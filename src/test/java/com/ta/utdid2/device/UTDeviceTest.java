package com.ta.utdid2.device;

import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * UTDID device id. A new id is built from the time, a random number and the IMEI hash, then signed with an HMAC whose
 * algorithm name is a hidden string (""): Mac.getInstance("") fails, so no id is made or kept.
 */
@RunWith(RobolectricTestRunner.class)
public class UTDeviceTest {

    @Test
    public void utdidStopsAtTheHiddenHmacAlgorithmWithoutThrowing() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(UTDevice.getUtdid(context));
        // A second call looks in the settings and both stores again and still finds nothing kept.
        assertNull(UTDevice.getUtdid(context));
    }
}
