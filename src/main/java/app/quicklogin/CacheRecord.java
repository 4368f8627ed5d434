package app.quicklogin;

/** The details of one one-tap login report (see DeviceReporter.setDeviceInfo). */
public final class CacheRecord {
    public String encoding;
    public String crashCount;
    public int versionName;
    public String messageCode;
    public String packageName;
    public String payload;
}
