package privacy;

/** Whether the user has agreed to the one-tap login privacy terms; the login button keeps it and the checkbox sets it. */
public final class PrivacyState {
    public boolean agreed;
}
