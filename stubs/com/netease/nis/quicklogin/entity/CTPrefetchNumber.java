// Stand-in for NetEase one-pass login's China Telecom number-prefetch reply (com.netease.nis.quicklogin, not served),
// filled by Gson from the carrier SDK's JSON.
package com.netease.nis.quicklogin.entity;

public class CTPrefetchNumber {
    private int result;
    private String msg;
    private String reqId;
    private Data data;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getReqId() {
        return reqId;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String accessCode;
        private String number;
        private String gwAuth;

        public String getAccessCode() {
            return accessCode;
        }

        public String getNumber() {
            return number;
        }

        public String getGwAuth() {
            return gwAuth;
        }
    }
}
