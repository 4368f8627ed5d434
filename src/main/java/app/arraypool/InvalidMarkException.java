package app.arraypool;

import java.io.IOException;

/** A reset went back past the mark limit. */
public final class InvalidMarkException extends IOException {
    public InvalidMarkException(String message) {
        super(message);
    }
}
