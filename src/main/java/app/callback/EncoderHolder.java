package app.callback;

/** Holds the encoder configuration (object, value and fallback encoders) a backend writes its requests with. */
public final class EncoderHolder {
    public final Object config;

    public EncoderHolder(Object config) {
        this.config = config;
    }
}
