package i3;

import java.io.IOException;
import java.util.Map;

/** The encoders a JSON encoding uses: per class for objects and for plain values, a fallback, and whether nulls are left out. */
public final class EncoderConfig {
    public final Map<Class<?>, ObjectEncoder> objectEncoders;
    public final Map<Class<?>, ValueEncoder> valueEncoders;
    public final ObjectEncoder fallbackEncoder;
    public final boolean ignoreNullValues;

    public EncoderConfig(Map<Class<?>, ObjectEncoder> objectEncoders, Map<Class<?>, ValueEncoder> valueEncoders,
                         ObjectEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /** Writes an object's fields through {@link JsonEncoderContext#add(String, Object)}. */
    public interface ObjectEncoder {
        void encode(Object value, JsonEncoderContext context) throws IOException;
    }

    /** Writes a value as one JSON value. */
    public interface ValueEncoder {
        void encode(Object value, JsonEncoderContext context) throws IOException;
    }
}
