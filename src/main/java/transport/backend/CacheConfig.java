package transport.backend;

/** What a transport backend is created from (the context, the clocks and the backend's name). */
public abstract class CacheConfig {
}
