/*
 * Reports a token failure for a CarrierQuickLogin session as a Runnable. The listener gets the
 * code parsed by AuthUtil.parseIntSafe and a fixed head plus the session's errorDetail.
 * DeviceReporter gets the same code with errorMessage, the session's appId and extraInfo.
 */
package app.login2;

import apkmanager.stringen.v1.StringUnscrambler;

import app.quicklogin.AuthUtil;
import app.quicklogin.DeviceReporter;

import com.netease.nis.quicklogin.listener.QuickLoginListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

/**
 * Deferred processor for quick-login token failure reports.
 */
public final class TokenErrorReporter implements Runnable {

    public final CarrierQuickLogin session;
    public final QuickLoginTokenListener listener;
    public final String requestId;
    /**
     * Text form of the code, converted with AuthUtil.parseIntSafe for both the listener and the
     * report.
     */
    public final String errorCodeText;
    public final String errorMessage;
    public final String extraInfo;

    public TokenErrorReporter(CarrierQuickLogin session, QuickLoginTokenListener listener, String requestId,
                              String errorCodeText, String errorMessage, String extraInfo) {
        this.session = session;
        this.listener = listener;
        this.requestId = requestId;
        this.errorCodeText = errorCodeText;
        this.errorMessage = errorMessage;
        this.extraInfo = extraInfo;
    }

    @Override
    public final void run() {
        CarrierQuickLogin owner = session;
        QuickLoginListener l = listener;
        String codeText = errorCodeText;
        if (l != null) {
            // Unlike the other reporters, this call has no try block, so an exception from
            // onGetTokenError stops run before the report is sent.
            l.onGetTokenError(requestId, AuthUtil.parseIntSafe(codeText),
                    StringUnscrambler._se_v1("").intern() + owner.errorDetail);
        }
        // Parsed a second time, because the report is built apart from the listener call.
        int code = AuthUtil.parseIntSafe(codeText);
        String appKey = owner.appId;
        DeviceReporter.getInstance().setDeviceInfo(StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(), code, StringUnscrambler._se_v1("").intern(),
                errorMessage, appKey, extraInfo);
        DeviceReporter.getInstance().sendReport();
    }
}
