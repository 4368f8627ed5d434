package app.callback;

/** Made beside the native-library loader of CallbackDispatcher's kind 0; it holds no state of its own. */
public final class Initializer {
}
