package provider;

import result.ResultValue;

/** A component value that may arrive later; {@link #callbacks} wait for it until it is published once. */
public final class FutureHolder {
    public static final ResultValue NO_VALUE = () -> null;

    public FutureCallbacks callbacks;
    public volatile ResultValue value;

    public FutureHolder(FutureCallbacks callbacks, ResultValue value) {
        this.callbacks = callbacks;
        this.value = value;
    }
}
