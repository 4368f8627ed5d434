// Stand-in for the device-security SDK's environment probe (missing from the app; the code only creates it).
package com.alipay.apmobilesecuritysdk.log;

public class EnvironmentProbe {
    public EnvironmentProbe() {
    }
}
