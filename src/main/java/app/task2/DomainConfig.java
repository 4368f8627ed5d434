package app.task2;

/** A listener registration pending on a client (the keys of ApiClientManager2.pendingMap). */
public final class DomainConfig {
}
