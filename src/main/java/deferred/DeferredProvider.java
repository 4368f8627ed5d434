package deferred;

/** Hands out a value made on first use. */
public interface DeferredProvider {
    Object get();
}
