package app.errors;

import android.os.Parcel;

/** A Parcel (or system service) that can't be read as expected. */
public class ParcelReadException extends RuntimeException {
    public ParcelReadException(String message) {
        super(message);
    }

    public ParcelReadException(String message, Parcel parcel) {
        super(message);
    }
}
