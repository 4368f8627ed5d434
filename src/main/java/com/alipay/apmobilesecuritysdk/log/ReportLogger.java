/*
 * Prepares and feeds a diagnostic log held in CryptoServerUtils. write builds a DiagnosticReport
 * from the package name and three caller strings. It then stores a directory under the app's files
 * dir, a file name built from the current time, and the report text as header in static fields of
 * CryptoServerUtils. addLog and logError pass later items and exceptions to CryptoServerUtils.
 */
package com.alipay.apmobilesecuritysdk.log;

import android.content.Context;
import android.os.Build;

import apkmanager.stringen.v1.StringUnscrambler;

import app.diagnostics.CryptoServerUtils;
import app.diagnostics.DiagnosticReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @description: 日志打印
 */
public final class ReportLogger {

    public static synchronized void write(Context context, String userAgent, String deviceInfo, String extraInfo) {
        DiagnosticReport diagnosticReport = buildRecord(context, userAgent, deviceInfo, extraInfo);
        String logPath = context.getFilesDir().getAbsolutePath() + StringUnscrambler._se_v1("").intern();
        Date date = Calendar.getInstance().getTime();
        // The file name is the current time formatted by the pattern, followed by a fixed suffix.
        String logName = new SimpleDateFormat(StringUnscrambler._se_v1("").intern()).format(date)
                + StringUnscrambler._se_v1("").intern();
        String logContent = diagnosticReport.toString();
        // All three fields are set in one block under the CryptoServerUtils class lock, so code
        // synchronizing on that class sees them together.
        synchronized (CryptoServerUtils.class) {
            CryptoServerUtils.logDir = logPath;
            CryptoServerUtils.logFileName = logName;
            CryptoServerUtils.logHeader = logContent;
        }
    }

    public static synchronized void addLog(String logItem) {
        synchronized (CryptoServerUtils.class) {
            // The single item is wrapped in a new list because appendLog takes a list.
            ArrayList<String> logList = new ArrayList();
            logList.add(logItem);
            CryptoServerUtils.appendLog(logList);
        }
    }

    public static synchronized void logError(Throwable throwable) {
        CryptoServerUtils.logThrowable(throwable);
    }

    private static DiagnosticReport buildRecord(Context context, String uaMessage, String tokenExtraInfo, String redirect) {

        String ream;

        // If getPackageName fails, the session id falls back to empty so building the report does
        // not throw.
        try {
            ream = context.getPackageName();
        } catch (Throwable e) {
            ream = "";
        }


        DiagnosticReport report = new DiagnosticReport();
        report.sessionId = ream;
        report.userAgent = uaMessage;
        report.deviceInfo = tokenExtraInfo;
        report.extraInfo = redirect;
        return report;
    }
}
