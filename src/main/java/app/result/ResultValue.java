package app.result;

/** Hands out a component's value when asked. */
public interface ResultValue {
    Object get();
}
