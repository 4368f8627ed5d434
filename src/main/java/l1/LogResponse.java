/*
 * Reads the upload reply's JSON object and returns the nextRequestWaitMillis value as the delay.
 */
package l1;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;

/** The server's answer to an upload: how long to wait before the next one. */
public final class LogResponse {
    public final long delayMillis;

    public LogResponse(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public static LogResponse parse(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        try {
            json.beginObject();
            while (json.hasNext()) {
                if (json.nextName().equals("nextRequestWaitMillis")) {
                    // nextString also accepts a numeric token, so 3000 and "3000" both parse; a
                    // value like 1.5 throws NumberFormatException.
                    return new LogResponse(Long.parseLong(json.nextString()));
                }
                json.skipValue();
            }
            // An object without the field fails here.
            throw new IOException();
        } finally {
            // Closing also closes the Reader passed in.
            json.close();
        }
    }
}
