// Stand-in for the China Telecom account SDK's request timeouts (missing from the app).
package cn.com.chinatelecom.account.api;

/**
 * Holds fixed connect, read and total timeouts; the static getters return them, or 3000, 3000 and
 * 10000 when given null.
 */
public class CtSetting {
    private final int connTimeout;
    private final int readTimeout;
    private final int totalTimeout;

    public CtSetting(int connTimeout, int readTimeout, int totalTimeout) {
        this.connTimeout = connTimeout;
        this.readTimeout = readTimeout;
        this.totalTimeout = totalTimeout;
    }

    public static int getConnTimeout(CtSetting setting) {
        return setting == null ? 3000 : setting.connTimeout;
    }

    public static int getReadTimeout(CtSetting setting) {
        return setting == null ? 3000 : setting.readTimeout;
    }

    public static int getTotalTimeout(CtSetting setting) {
        return setting == null ? 10000 : setting.totalTimeout;
    }
}
