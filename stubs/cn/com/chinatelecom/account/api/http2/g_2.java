// Stand-in for the China Telecom account SDK's trace-upload address (missing from the app): a setting, empty unless set.
package cn.com.chinatelecom.account.api.http2;

public class g_2 {
    public static volatile String url = "";

    public static String c() {
        return url;
    }
}
