package app.callback;

/** Where new secret keys' random bytes come from. */
public interface RandomSource {
    void nextBytes(byte[] bytes);
}
