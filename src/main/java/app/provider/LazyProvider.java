package app.provider;

/** Gives a value when it is asked for (built at most once by the provider). */
public interface LazyProvider {
    Object get();
}
