package server.select;

// The result a finished server probe hands on: it carries nothing but the fact that the probe ended.
public final class Outcome {
    private Outcome() {
    }

    public static Outcome create() {
        return new Outcome();
    }
}
