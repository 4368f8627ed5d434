package app.future;

/** Told the outcome of an event handed to the transport for sending; the message sender's kind (14) ignores it. */
public final class FutureCallbacks {
    public final int kind;

    public FutureCallbacks(int kind) {
        this.kind = kind;
    }
}
