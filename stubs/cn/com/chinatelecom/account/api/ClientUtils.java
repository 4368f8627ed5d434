// Stand-in for the China Telecom account SDK's version holder (missing from the app).
package cn.com.chinatelecom.account.api;

public class ClientUtils {
    public static String getSdkVersion() {
        return "stand-in";
    }
}
