// Stand-in for the China Telecom account SDK's constants (missing from the app): the pre-login request type and the
// gateway's "retry on another host" code.
package cn.com.chinatelecom.account.api;

public class AppConfig {
    public static int networkType = 1;
    public static int CODE_ERROR = 30002;
}
