/*
 * Round-trips report structures through JceStream. write serializes any TaggedStruct into a fresh
 * stream and copies out its buffer. The bytes are then read back, either into a new struct or one
 * field at a time.
 */
package app.crash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

/** The report packets' tagged stream: a request and a batch read back as written, unknown fields skipped. */
public class JceStreamTest {

    private static byte[] write(TaggedStruct struct) {
        JceStream out = new JceStream((byte) 0, 1);
        struct.writeTo(out);
        return Constants.toByteArray(out.buffer);
    }

    @Test
    public void requestAndBatchRoundTrip() {
        CrashRecord request = new CrashRecord();
        request.state = 1;
        request.appId = "app";
        request.command = 830;
        request.payload = new byte[]{1, 2, 3, -1};
        request.properties = new HashMap();
        request.properties.put("k", "v");
        // The timestamp is past the int range, so it reads back intact only if all 64 bits
        // survive.
        request.timestamp = 1_700_000_000_123L;
        request.networkType = "WIFI";

        CrashRecord read = new CrashRecord();
        read.readFrom(new JceStream(write(request)));
        assertEquals(830, read.command);
        assertEquals("app", read.appId);
        assertArrayEquals(request.payload, read.payload);
        assertEquals("v", read.properties.get("k"));
        assertEquals(1_700_000_000_123L, read.timestamp);
        assertEquals("WIFI", read.networkType);
        // osVersion was never set, so it must read back as null.
        assertNull(read.osVersion);

        ReportItem item = new ReportItem();
        item.type = "java";
        item.time = 42L;
        item.parts = new ArrayList();
        // A batch holds items and each item holds parts, so reading back covers lists of structs
        // nested in lists.
        item.parts.add(new ReportPart((byte) 2, "log.zip", new byte[]{9, 8}));
        ReportBatch batch = new ReportBatch();
        batch.items = new ArrayList();
        batch.items.add(item);

        ReportBatch back = new ReportBatch();
        back.readFrom(new JceStream(write(batch)));
        ReportItem backItem = (ReportItem) back.items.get(0);
        assertEquals("java", backItem.type);
        assertEquals(42L, backItem.time);
        ReportPart part = (ReportPart) backItem.parts.get(0);
        assertEquals("log.zip", part.name);
        assertArrayEquals(new byte[]{9, 8}, part.data);
    }

    @Test
    public void readerSkipsFieldsItDoesNotKnow() {
        ResponseBean response = new ResponseBean();
        response.result = 0;
        response.command = 510;
        response.data = new byte[]{7};
        response.message = "strategy-1";
        response.resultCode = 200;
        // a reader that only wants the last field skips everything before it
        JceStream in = new JceStream(write(response));
        assertEquals(200, in.readInt(0, 8, true));
    }
}
