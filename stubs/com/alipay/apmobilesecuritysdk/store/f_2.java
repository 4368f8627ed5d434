// Stand-in for the device-security SDK's device-fields record (missing from the app; its other name
// store.AgentManager is the same class): five device fields, built whole or field by field.
package com.alipay.apmobilesecuritysdk.store;

public class f_2 {
    private String first;
    private String second;
    private String third;
    private String fourth;
    private String fifth;

    public f_2() {
    }

    public f_2(String first, String second, String third, String fourth, String fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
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

    public void setFirst(String value) {
        first = value;
    }

    public void setSecond(String value) {
        second = value;
    }

    public void setThird(String value) {
        third = value;
    }

    public void setFourth(String value) {
        fourth = value;
    }

    public void setFifth(String value) {
        fifth = value;
    }
}
