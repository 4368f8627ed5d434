package app.crash;

/** Hands a component factory the dependencies it was declared with. */
public interface DependencyContainer {

    <T> T get(Class<?> type);

    <T> T getProvider(Class<?> type);

    <T> T providersOf(Object key);

    <T> T getQualified(Object key);
}
