/*
 * Turns an exception from a quick-login step into a listener error and a DeviceReporter report,
 * both with code -2, as a Runnable that can be posted and run later. When kind is 0 the listener
 * is treated as a token listener. Every other value treats it as a pre-mobile listener, so a
 * non-null listener of the other type throws ClassCastException at the cast.
 */
package app.login2;

import apkmanager.stringen.v1.StringUnscrambler;

import app.quicklogin.DeviceReporter;
import app.util.PayUtils;

import com.netease.nis.quicklogin.listener.QuickLoginListener;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

/**
 * Runnable that reports an SDK exception; kind 0 is the token flow, any other kind the mobile-number flow.
 */
public final class ErrorNotifier implements Runnable {

    public final int kind;
    public final QuickLoginListener listener;
    public final String requestId;
    /**
     * Its getMessage() text goes to both the listener and the report.
     */
    public final Exception exception;
    /**
     * Passed as the sixth report field in both branches.
     */
    public final String info;

    public ErrorNotifier(CarrierQuickLogin session, QuickLoginListener listener, String requestId,
                         Exception exception, String info, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.requestId = requestId;
        this.exception = exception;
        this.info = info;
    }

    @Override
    public final void run() {
        Exception ex = exception;
        switch (kind) {
            case 0: {
                QuickLoginTokenListener tokenListener = (QuickLoginTokenListener) listener;
                if (tokenListener != null) {
                    tokenListener.onGetTokenError(requestId, -2,
                            StringUnscrambler._se_v1("").intern() + ex.getMessage());
                }
                DeviceReporter.getInstance().setDeviceInfo(StringUnscrambler._se_v1("").intern(),
                        StringUnscrambler._se_v1("").intern(), -2, StringUnscrambler._se_v1("").intern(),
                        ex.getMessage(), info, "");
                DeviceReporter.getInstance().sendReport();
                break;
            }
            // Kind 1 and any unexpected kind share the mobile-number branch.
            case 1:
            default: {
                QuickLoginPreMobileListener mobileListener = (QuickLoginPreMobileListener) listener;
                String head = StringUnscrambler._se_v1("").intern();
                if (mobileListener != null) {
                    mobileListener.onGetMobileNumberError(requestId, head + ex.getMessage());
                }
                // The report text comes from PayUtils.appendExceptionMessage seeded with the same
                // head, while the listener gets only head plus getMessage().
                String body = PayUtils.appendExceptionMessage(ex, new StringBuilder(head));
                DeviceReporter.getInstance().setDeviceInfo(StringUnscrambler._se_v1("").intern(),
                        StringUnscrambler._se_v1("").intern(), -2,
                        StringUnscrambler._se_v1("").intern(), body, info, "");
                DeviceReporter.getInstance().sendReport();
                break;
            }
        }
    }

}
