package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.json.JsonDeserializer;
import app.json.JsonSerializer;
import app.profile.DeviceUtils;
import app.quicklogin.ServiceFactory;
import app.result.ReportResult;

import com.alipay.android.phone.mrpc.core.RpcException;
import com.alipay.android.phone.mrpc.core.protocol.JsonResponse;
import com.alipay.apmobilesecuritysdk.state.ModeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device-risk report goes to the security SDK's RPC client on its own thread, which builds the mRPC form request;
 * its charset is a hidden string (README), so the request fails before it is posted and the report comes back
 * unsuccessful with the RPC failure as its result code. An answer the server does send keeps the server's error code,
 * and a result of a class with a constant reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportServiceTest {

    @Test
    public void theReportStopsAtTheFormRequestsHiddenCharset() throws Exception {
        ServiceFactory data = new ServiceFactory(0);
        data.encoding = "android";
        data.pendingKeys = "token";

        ReportResult result = DeviceUtils.getConfigInstance(RuntimeEnvironment.getApplication(),
                ModeManager.getInstance().getModeName())
                .reportData(data);

        assertFalse(result.success);
        assertTrue(result.resultCode.contains("RpcException"));
        assertTrue(result.resultCode, result.resultCode.contains("IllegalCharsetNameException")
                && result.resultCode.contains("FormRequest.encode(FormRequest.java:40)"));
    }

    @Test
    public void anRpcAnswerWithAnErrorCodeKeepsTheServersCode() {
        // the result code's key is a hidden string ("")
        RpcException error = assertThrows(RpcException.class,
                () -> new JsonResponse(String.class, "{\"\":1001}".getBytes()).parse());
        assertEquals(1001, error.getCode());
    }

    public static class Answer {
        public static final long serialVersionUID = 1L;
        public String token;
    }

    @Test
    public void aResultOfAClassWithAConstantReadsBack() {
        Answer answer = new Answer();
        answer.token = "t1";

        // fromJson tells an object from an array by hidden markers (""), so the object is handed on as it does for one
        Answer read = (Answer) JsonDeserializer.convert(
                new org.json.alipay.JsonObjectWrapper(JsonSerializer.toJson(answer)), Answer.class);

        assertEquals("t1", read.token);
    }
}
