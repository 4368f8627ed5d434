package app.di.marker;

/** The event publisher a component may ask for when it declares published events. */
public interface Lazy {
}
