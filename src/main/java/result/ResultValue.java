package result;

/** Gives a component's value when asked for it. */
public interface ResultValue {
    Object get();
}
