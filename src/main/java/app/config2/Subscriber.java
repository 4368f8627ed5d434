package app.config2;

/** A listener registered with one app holder; {@code owner} is that holder. */
public final class Subscriber {
    public final AppContextHolder owner;

    public Subscriber(AppContextHolder owner) {
        this.owner = owner;
    }
}
