package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The payment result codes the pay pages report: each known code maps to its status and back, others fail. */
public class PayUtilsTest {

    @Test
    public void knownCodesRoundTripAndUnknownCodesCountAsFailure() {
        for (int code : new int[] {9000, 6001, 6002, 4001, 5000, 8000, 4000}) {
            assertEquals(code, PayUtils.toResultCode(PayUtils.toStatusIndex(code)));
        }
        assertEquals(4000, PayUtils.toResultCode(PayUtils.toStatusIndex(1234)));
    }
}
