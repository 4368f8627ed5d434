// Stand-in for the device-security SDK's basic config record (missing from the app; its other name e.b_2 is the same
// class): api key, api secret and channel id. a()/b()/c() are the short names e.DeviceTokenCache reads them by.
package com.alipay.apmobilesecuritysdk.store;

public class BasicConfig {
    private String first;
    private String second;
    private String third;

    public BasicConfig(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }

    public String a() {
        return first;
    }

    public String b() {
        return second;
    }

    public String c() {
        return third;
    }

    /** The token the record is kept for (its first field). */
    public String getValue() {
        return first;
    }

    public void clear() {
        first = "";
        second = "";
        third = "";
    }
}
