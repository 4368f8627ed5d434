package app.settings.model;

/** What PaymentMethodChecker.buildResult() reports: a name, a value and the least version. */
public final class ConnectionInfo {
    public final String name;
    public final Long value;
    public final int minVersion;

    public ConnectionInfo(String name, Long value, int minVersion) {
        this.name = name;
        this.value = value;
        this.minVersion = minVersion;
    }
}
