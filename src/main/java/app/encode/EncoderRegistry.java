package app.encode;

/** The encoder registered for a class (and the fallback for classes without one). */
public interface EncoderRegistry extends Encoder {
}
