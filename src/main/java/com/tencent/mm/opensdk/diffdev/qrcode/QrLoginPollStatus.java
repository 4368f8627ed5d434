package com.tencent.mm.opensdk.diffdev.qrcode;

/** The QR login's poll status codes: scanned, confirmed (carries the auth code), still waiting. */
public enum QrLoginPollStatus {
    d(404),
    e(405),
    f(408);

    private final int code;

    QrLoginPollStatus(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }
}
