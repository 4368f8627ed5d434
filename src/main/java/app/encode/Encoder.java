package app.encode;

import java.io.IOException;

/** Writes one object's fields to an {@link ObjectWriter}. */
public interface Encoder {
    void encode(Object object, ObjectWriter writer) throws IOException;
}
