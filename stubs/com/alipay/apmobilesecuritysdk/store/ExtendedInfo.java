// Stand-in for the device-security SDK's extended config record (missing from the app; its other name e.c_2 is the
// same class): five fields. a()..e() are the short names e.DeviceTokenCache reads them by.
package com.alipay.apmobilesecuritysdk.store;

public class ExtendedInfo {
    private String first;
    private String second;
    private String third;
    private String fourth;
    private String fifth;

    public ExtendedInfo(String first, String second, String third, String fourth, String fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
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

    public String getFourth() {
        return fourth;
    }

    public String getFifth() {
        return fifth;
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

    public String d() {
        return fourth;
    }

    public String e() {
        return fifth;
    }

    /** The token the record is kept for (its first field). */
    public String getValue() {
        return first;
    }

    public void clear() {
        first = "";
        second = "";
        third = "";
        fourth = "";
        fifth = "";
    }
}
