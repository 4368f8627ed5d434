// Stand-in for the China Telecom account SDK's gateway address (missing from the app). The address is a setting:
// whoever starts the SDK (a test, a local run) points it at its own gateway stand-in; unset, it is empty.
package cn.com.chinatelecom.account.api.http2;

public class AddressProvider {
    public static volatile String address = "";

    public static String getAddress() {
        return address;
    }
}
