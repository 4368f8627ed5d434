package app.auth;

/** The sign-in options of an API client (none needed by the APIs used here). */
public class AuthOptions {
}
