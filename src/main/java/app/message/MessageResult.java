package app.message;

import java.util.Map;

/** One event ready for the transport: its name, code, encoded payload, wall and uptime times, and metadata. */
public final class MessageResult {
    public final String transportName;
    public final Integer code;
    public final EncodedPayload payload;
    public final Long eventMillis;
    public final Long uptimeMillis;
    public final Map metadata;

    public MessageResult(String transportName, Integer code, EncodedPayload payload, Long eventMillis, Long uptimeMillis, Map metadata) {
        this.transportName = transportName;
        this.code = code;
        this.payload = payload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.metadata = metadata;
    }
}
