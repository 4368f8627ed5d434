// Stand-in for NetEase one-pass login's click listener (com.netease.nis.quicklogin, not served): told which part of
// the login page was tapped (a protocol link: its number).
package com.netease.nis.quicklogin.listener;

public interface ClickEventListener {
    void onClick(int viewType, int code);
}
