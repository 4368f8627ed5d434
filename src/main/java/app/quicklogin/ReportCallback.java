package app.quicklogin;

import com.netease.nis.basesdk.HttpUtil;
import com.netease.nis.basesdk.Logger;

/** Logs how a one-tap login report upload (DeviceReporter.sendReport) went. */
public final class ReportCallback implements HttpUtil.ResponseCallBack {
    @Override
    public void onSuccess(String response) {
        Logger.d(response);
    }

    @Override
    public void onError(int code, String msg) {
        Logger.e(code + " " + msg);
    }
}
