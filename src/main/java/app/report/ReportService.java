/*
 * Builds a DataReportRequest from a ServiceFactory's fields, runs a DispatchTask on a new thread,
 * and polls until ServiceHelper.lastReport is set; it then copies the DataReportResult into a
 * ReportResult. The static reportClient must be set before reportData runs, and the request is
 * dispatched only when its secondary is non-null. lastReport is shared static state that is
 * cleared before each dispatch. Log calls are forwarded to Logger or printed to standard output,
 * and the two payment-method callbacks do nothing.
 */
package app.report;

import app.result.ReportResult;

import com.pelrira.wallet.model.MyPaymentMethodBean;
import com.netease.nis.basesdk.Logger;

import java.util.HashMap;
import java.util.Map;

public final class ReportService implements wallet.ui.DebugLogger, cn.com.chinatelecom.account.api.TraceLogger, app.chat.TraceSink
{
    /**
     * Lazily created singleton. It is volatile so that the double-checked lock in getInstance
     * publishes a fully built object.
     */
    public static volatile ReportService instance;

    public static ReportService sharedInstance;
    public static ReportService getInstance()
    {
        if (instance == null)
        {
            synchronized (ReportService.class)
            {
                if (instance == null)
                {
                    instance = new ReportService();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so that calls on the same instance do not overlap while clearing and reading
     * the static lastReport.
     */
    public final synchronized ReportResult reportData(app.quicklogin.ServiceFactory factory)
            throws java.lang.InterruptedException
    {
        com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest request =
                new com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest();
        String value = (String)factory.encoding;
        // Null string fields become empty, except decoder and valueMaps, which are copied as they
        // are.
        request.os = value != null ? value : "";

        request.rpcVersion = (String)factory.decoder;
        request.bizType = apkmanager.stringen.v1.StringUnscrambler.unscramble("").intern();
        Map bd = new HashMap();
        request.bizData = bd;
        value = (String)factory.pendingKeys;
        value = value != null ? value : "";
        // The key strings are kept in locals because the first, second and fourth keys are used
        // again later to read values back from resultData.
        String firstKey = apkmanager.stringen.v1.StringUnscrambler.unscramble("").intern();
        bd.put(firstKey, value);
        bd = request.bizData;
        value = (String)factory.dataMap;
        value = value != null ? value : "";
        String secondKey = apkmanager.stringen.v1.StringUnscrambler.unscramble("").intern();
        bd.put(secondKey, value);
        bd = request.bizData;
        value = (String)factory.decodedCache;
        value = value != null ? value : "";
        String thirdKey = apkmanager.stringen.v1.StringUnscrambler.unscramble("").intern();
        bd.put(thirdKey, value);
        bd = request.bizData;
        value = (String)factory.valueMaps;
        String fourthKey = apkmanager.stringen.v1.StringUnscrambler.unscramble("").intern();
        bd.put(fourthKey, value);
        request.deviceData = (Map) factory.request;

        // A null device map is replaced by an empty HashMap.
        if (request.deviceData == null)
        {
            request.deviceData = new HashMap();
        }

        app.util5.ServiceHelper client = reportClient;
        // When secondary is null nothing is sent and there is no wait, so lastReport is read as an
        // earlier run left it.
        if (client.secondary != null)
        {
            // Cleared before the thread starts so that the poll below waits for this run's result
            // rather than an earlier one.
            app.util5.ServiceHelper.lastReport = null;
            app.task2.DispatchTask task = new app.task2.DispatchTask(client, request);
            (new Thread(task)).start();
            // Time budget in milliseconds: 300000 counted down in 50 ms steps allows 6001 polls,
            // roughly five minutes.
            int i = 300000;

            // Polls every 50 ms until the report thread stores a result or the time budget runs out
            while (app.util5.ServiceHelper.lastReport == null && i >= 0)
            {
                java.lang.Thread.sleep(50L);
                i -= 50;
            }
        }

        com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult result = app.util5.ServiceHelper.lastReport;

        ReportResult ReportResult = new ReportResult();
        ReportResult.success = false;
        ReportResult.resultCode = "";
        ReportResult.optionalValue = "";
        // A null lastReport, for example after the wait runs out, makes the method return null
        // rather than the defaulted ReportResult.
        if (result == null)
        {
            return null;
        }
        else
        {
            ReportResult.success = result.success;
            ReportResult.resultCode = result.resultCode;
            Map map = result.resultData;
            if (map != null)
            {
                ReportResult.firstBizValue = (String)map.get(firstKey);
                ReportResult.secondBizValue = (String)map.get(secondKey);
                ReportResult.fourthBizValue = (String)map.get(fourthKey);
                ReportResult.extraValue = (String)map.get(apkmanager.stringen.v1.StringUnscrambler.unscramble("").intern());
                ReportResult.secondExtraValue = (String)map.get(apkmanager.stringen.v1.StringUnscrambler.unscramble("").intern());
                ReportResult.emptyValue = "";
                String s = (String)map.get(apkmanager.stringen.v1.StringUnscrambler.unscramble("").intern());
                // Flags are single characters of this value. For example, "abc" gives firstFlag
                // "a" and thirdFlag "c", while a two-character value sets only firstFlag.
                if (app.profile.DeviceUtils.isNotBlank(s))
                {
                    if (s.length() > 0)
                    {
                        ReportResult.firstFlag = (new StringBuilder()).append(s.charAt(0)).toString();
                    }

                    if (s.length() >= 3)
                    {
                        ReportResult.thirdFlag = (new StringBuilder()).append(s.charAt(2)).toString();
                    }
                }

                String optionalKey = apkmanager.stringen.v1.StringUnscrambler.unscramble("").intern();
                // optionalValue stays empty unless the key is present; a present key mapped to
                // null sets it to null.
                if (map.containsKey(optionalKey))
                {
                    ReportResult.optionalValue = (String)map.get(optionalKey);
                }
            }

            return ReportResult;
        }
    }

    @Override
    public final void debug(String tag, String message)
    {
        Logger.d(tag, message);
    }

    @Override
    public final void info(String tag, String message)
    {
        Logger.i(tag, message);
    }

    @Override
    public final void onPaymentMethodDelete(MyPaymentMethodBean bean) {

    }

    @Override
    public final void onPaymentMethodClick(MyPaymentMethodBean bean) {

    }

    @Override
    public final void logWithTrace(java.util.logging.Level level, String message, Throwable throwable)
    {
        System.out.println((new StringBuilder()).append(apkmanager.stringen.v1.StringUnscrambler.unscramble("").intern()).append(level).append(apkmanager.stringen.v1.StringUnscrambler.unscramble("").intern()).append(message).toString());
        // The stack trace is printed to standard output right after the message line.
        throwable.printStackTrace(System.out);
    }

    @Override
    public final void log(java.util.logging.Level level, String message)
    {
        System.out.println((new StringBuilder()).append(apkmanager.stringen.v1.StringUnscrambler.unscramble("").intern()).append(level).append(apkmanager.stringen.v1.StringUnscrambler.unscramble("").intern()).append(message).toString());
    }

    @Override
    public final void warn(String tag, String message, Throwable throwable)
    {
        // Only tag and message reach Logger.w; the throwable is not passed on.
        Logger.w(tag, message);
    }

    public static app.util5.ServiceHelper reportClient;
}
