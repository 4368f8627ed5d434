/*
 * One test writes a one-element list of DataReportRequest with JsonSerializer and reads it back
 * with JsonDeserializer. It passes a Gson TypeToken for the generic list type and compares every
 * field it set, including a map entry. The other test checks that an int array is written as a
 * JSON array literal.
 */
package app.json;

import static org.junit.Assert.assertEquals;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mRPC JSON layer: a list of request beans written to JSON reads back as equal beans. */
@RunWith(RobolectricTestRunner.class)
public class JsonSerializerTest {

    @Test
    public void requestBeansRoundTripThroughJson() {
        DataReportRequest request = new DataReportRequest();
        request.os = "android";
        request.rpcVersion = "8";
        request.bizData = new HashMap<>();
        request.bizData.put("apdid", "abc");

        String json = JsonSerializer.toJson(Collections.singletonList(request));
        // The anonymous TypeToken subclass keeps List<DataReportRequest> available at runtime for
        // the deserializer, and the cast to the list type is unchecked.
        List<DataReportRequest> back = (List<DataReportRequest>) JsonDeserializer.fromJson(json,
                new TypeToken<List<DataReportRequest>>() { }.getType());

        assertEquals(1, back.size());
        assertEquals("android", back.get(0).os);
        assertEquals("8", back.get(0).rpcVersion);
        assertEquals("abc", back.get(0).bizData.get("apdid"));
    }

    @Test
    public void aPrimitiveArrayIsWrittenAsAJsonArray() {
        // The expected string has no spaces, so it pins the exact output and not just an
        // equivalent array.
        assertEquals("[1,2]", JsonSerializer.toJson(new int[]{1, 2}));
    }
}
