// Stand-in for NetEase one-pass login's token listener (com.netease.nis.quicklogin, not served).
package com.netease.nis.quicklogin.listener;

public interface QuickLoginTokenListener extends QuickLoginListener {
    @Override
    void onGetTokenSuccess(String ydToken, String accessCode);

    @Override
    void onGetTokenError(String ydToken, int code, String msg);
}
