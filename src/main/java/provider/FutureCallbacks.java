package provider;

import result.ResultValue;

/** Told once when a deferred component's value becomes available. */
public interface FutureCallbacks {
    void handle(ResultValue value);
}
