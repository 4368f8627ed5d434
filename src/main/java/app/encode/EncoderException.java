package app.encode;

/** No encoder is registered for the class of an object to encode. */
public final class EncoderException extends RuntimeException {
    public EncoderException(String message) {
        super(message);
    }
}
