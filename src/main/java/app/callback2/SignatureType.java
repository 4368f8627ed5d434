package app.callback2;

/** Marks the callback a minimalist "Me" page hands its layout (a CallbackDispatcher holding the fragment). */
public interface SignatureType {
}
