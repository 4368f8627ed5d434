// Stand-in for NetEase one-pass login's number-prefetch listener (com.netease.nis.quicklogin, not served).
package com.netease.nis.quicklogin.listener;

public interface QuickLoginPreMobileListener extends QuickLoginListener {
    @Override
    void onGetMobileNumberSuccess(String ydToken, String mobileNumber);

    @Override
    void onGetMobileNumberError(String ydToken, String msg);
}
