// Stand-in for NetEase one-pass login's base listener (com.netease.nis.quicklogin, not served): the SDK reports
// results of either request through it.
package com.netease.nis.quicklogin.listener;

public interface QuickLoginListener {
    default void onGetMobileNumberSuccess(String ydToken, String mobileNumber) {
    }

    default void onGetMobileNumberError(String ydToken, String msg) {
    }

    default void onGetTokenSuccess(String ydToken, String accessCode) {
    }

    default void onGetTokenError(String ydToken, int code, String msg) {
    }

    default void onCancelGetToken() {
    }
}
