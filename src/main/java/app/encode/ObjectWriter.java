package app.encode;

import java.io.OutputStream;
import java.util.Map;

/** The stream an object is encoded to, with the object and value encoders by class and the fallback one. */
public final class ObjectWriter {
    public final OutputStream output;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final EncoderRegistry fallbackEncoder;

    public ObjectWriter(OutputStream output, Map objectEncoders, Map valueEncoders, EncoderRegistry fallbackEncoder) {
        this.output = output;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }
}
