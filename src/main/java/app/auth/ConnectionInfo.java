package app.auth;

/** The account and sign-in state a client connects with. */
public interface ConnectionInfo {
}
