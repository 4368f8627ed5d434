/*
 * Writes values as JSON through android's JsonWriter. The one-argument add picks a form by runtime
 * type and recurses into collections and maps. Other classes go to the configured encoders, which
 * call back into the named add for each field. Call finish after the last value so buffered output
 * reaches the Writer.
 */
package i3;

import android.util.JsonWriter;

import g3.EncodingException;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

/** Encodes objects to JSON with the encoders of an {@link EncoderConfig}. */
public final class JsonEncoderContext {
    public final JsonWriter writer;
    public final Map<Class<?>, EncoderConfig.ObjectEncoder> objectEncoders;
    public final Map<Class<?>, EncoderConfig.ValueEncoder> valueEncoders;
    public final EncoderConfig.ObjectEncoder fallbackEncoder;
    public final boolean ignoreNullValues;

    public JsonEncoderContext(Writer writer, Map<Class<?>, EncoderConfig.ObjectEncoder> objectEncoders,
                              Map<Class<?>, EncoderConfig.ValueEncoder> valueEncoders,
                              EncoderConfig.ObjectEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /** Writes one value. */
    public JsonEncoderContext add(Object value) throws IOException {
        // A bare null is always written; only named fields can be dropped, through
        // ignoreNullValues.
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else if (value instanceof CharSequence) {
            writer.value(value.toString());
        } else if (value instanceof Collection) {
            writer.beginArray();
            for (Object item : (Collection<?>) value) {
                add(item);
            }
            writer.endArray();
        } else if (value instanceof Map) {
            writer.beginObject();
            // Keys become names through String.valueOf, so key 5 is written as "5" and a null key
            // as "null".
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                add(String.valueOf(entry.getKey()), entry.getValue());
            }
            writer.endObject();
        } else if (valueEncoders.containsKey(value.getClass())) {
            valueEncoders.get(value.getClass()).encode(value, this);
        } else {
            EncoderConfig.ObjectEncoder encoder = objectEncoders.get(value.getClass());
            if (encoder == null) {
                encoder = fallbackEncoder;
            }
            if (encoder == null) {
                // This is reached only when neither an exact-class object encoder nor a fallback
                // exists; the message is the class name.
                throw new EncodingException(value.getClass().getName());
            }
            // Braces are written here, so an ObjectEncoder writes only named fields.
            writer.beginObject();
            encoder.encode(value, this);
            writer.endObject();
        }
        return this;
    }

    /** Writes one named field of the object being encoded. */
    public JsonEncoderContext add(String name, Object value) throws IOException {
        if (value == null && ignoreNullValues) {
            // Skipping before writer.name avoids leaving a name with no value.
            return this;
        }
        writer.name(name);
        return add(value);
    }

    public void finish() throws IOException {
        writer.flush();
    }
}
