package api;

/** The settings an API client is built with (the defaults). */
public final class ApiSettings {
    public static final ApiSettings SETTINGS = new ApiSettings();
}
