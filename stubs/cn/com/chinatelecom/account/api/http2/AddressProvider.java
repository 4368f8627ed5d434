// Stand-in for the China Telecom account SDK's gateway address (missing from the app). CtAuth.init sets it from the
// app's setting carrier_gateway_url (this machine); before that it is empty.
package cn.com.chinatelecom.account.api.http2;

public class AddressProvider {
    public static volatile String address = "";

    public static String getAddress() {
        return address;
    }
}
