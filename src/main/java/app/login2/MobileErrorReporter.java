/*
 * Reports a failed mobile-number prefetch for a CarrierQuickLogin session as a Runnable. It reads
 * errorDetail, appId and appContext from the session when it runs, not when it is built. The
 * listener gets a fixed head plus errorDetail. The report adds the package name and app signature
 * and uses errorCodeText as its code.
 */
package app.login2;

import android.content.Context;

import apkmanager.stringen.v1.StringUnscrambler;

import app.quicklogin.AuthUtil;
import app.quicklogin.DeviceReporter;

import com.netease.nis.basesdk.Logger;
import com.netease.nis.quicklogin.listener.QuickLoginListener;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;

/**
 * Deferred processor for mobile-number prefetch failures.
 */
public final class MobileErrorReporter implements Runnable {

    public final CarrierQuickLogin session;
    public final QuickLoginPreMobileListener listener;
    public final String requestId;
    public final String errorCodeText;
    public final String extraInfo;

    public MobileErrorReporter(CarrierQuickLogin session, QuickLoginPreMobileListener listener, String requestId,
                               String errorCodeText, String extraInfo) {
        this.session = session;
        this.listener = listener;
        this.requestId = requestId;
        this.errorCodeText = errorCodeText;
        this.extraInfo = extraInfo;
    }

    @Override
    public final void run() {
        String requestId = this.requestId;
        CarrierQuickLogin owner = session;
        Context ctx = owner.appContext;
        QuickLoginListener l = listener;
        String head = StringUnscrambler._se_v1("").intern();
        if (l != null) {
            // A listener exception is logged so that the report is still attempted.
            try {
                l.onGetMobileNumberError(requestId, head + owner.errorDetail);
            } catch (Exception ex) {
                Logger.e(ex.getMessage());
            }
        }
        // errorCodeText must hold a decimal int such as "-1"; any other text makes parseInt throw
        // after the listener was told, and no report is sent.
        int code = Integer.parseInt(errorCodeText);
        // Combines the head, the session's errorDetail, the package name and the app signature,
        // joined by fixed separators.
        String detail = head + owner.errorDetail
                + StringUnscrambler._se_v1("").intern() + ctx.getPackageName()
                + StringUnscrambler._se_v1("").intern()
                + AuthUtil.getAppSignature(ctx);
        String appId = owner.appId;
        DeviceReporter.getInstance().setDeviceInfo(StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(), code, StringUnscrambler._se_v1("").intern(),
                detail, appId, extraInfo);
        DeviceReporter.getInstance().sendReport();
    }
}
