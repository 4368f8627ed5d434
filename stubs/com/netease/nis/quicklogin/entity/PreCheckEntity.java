// Stand-in for NetEase one-pass login's pre-check reply (com.netease.nis.quicklogin, not served); the app only names
// it and its Data as Gson targets.
package com.netease.nis.quicklogin.entity;

public class PreCheckEntity {
    public static class Data {
    }
}
