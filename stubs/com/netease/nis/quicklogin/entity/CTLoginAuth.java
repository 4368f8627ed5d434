// Stand-in for NetEase one-pass login's China Telecom login reply (com.netease.nis.quicklogin, not served); the app
// only names it as a Gson target.
package com.netease.nis.quicklogin.entity;

public class CTLoginAuth {
}
