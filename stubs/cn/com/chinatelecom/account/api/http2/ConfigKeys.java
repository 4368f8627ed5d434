// Stand-in for the China Telecom account SDK's encoded config strings (missing from the app): byte strings the SDK's
// XorDecoder reads; the stand-in has none.
package cn.com.chinatelecom.account.api.http2;

public class ConfigKeys {
    public static final byte[] DNS_DOMAIN = new byte[0];
    public static final byte[] addressPart = new byte[0];
    public static final byte[] alternateAddressPart = new byte[0];
    public static final byte[] info_md5_sign_cmp_total_v2 = new byte[0];
    public static final byte[] info_md5_sign_disp_total_v2 = new byte[0];
    public static final byte[] phonePlaceholder = new byte[0];
    public static final byte[] tokenA = new byte[0];
    public static final byte[] tokenB = new byte[0];
}
