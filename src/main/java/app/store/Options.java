package app.store;

/** The store of the transport's client-health counters (events dropped, storage used). */
public interface Options {
}
