package app.constants;

/** The key the stored account ids are encrypted with (CryptoHelper). */
public final class UserAccIdCache {
    public static String key = "";

    private UserAccIdCache() {
    }
}
