package k1;

import app.callback.EncoderHolder;

/** The upload backend: the encoder it writes request bodies with and how long it waits for an answer. */
public final class UploadBackend {
    public final EncoderHolder encoder;
    public final int readTimeoutMillis;

    public UploadBackend(EncoderHolder encoder, int readTimeoutMillis) {
        this.encoder = encoder;
        this.readTimeoutMillis = readTimeoutMillis;
    }
}
