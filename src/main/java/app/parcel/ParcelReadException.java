package app.parcel;

/** A value stored in a packet could not be read back. */
public final class ParcelReadException extends RuntimeException {
    public ParcelReadException(Throwable cause) {
        super(cause);
    }
}
