/*
 * Handles navigation, errors and the loading dialog for a WebView that runs an H5 payment inside
 * H5PayActivity. Each non-empty URL is either handed to a checked client app, ends the activity,
 * is parsed into AppHelper.lastError as a return URL, or is loaded again in the same view. Page
 * start and finish show and hide a shared LoadingDialog, with DialogDismissTask as a 30-second
 * fallback. The caller must set activity and handler before these callbacks fire.
 */
package app.pay.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import apkmanager.stringen.v1.StringUnscrambler;

import com.alipay.sdk.app.H5PayActivity;

import app.crash.TaskRunner;
import app.log.AppUtils;
import app.notify2.AppHelper;
import app.payment.PaymentMethodChecker;
import app.payment.SystemInfoUtils;
import app.task2.DispatchTask;
import app.ui.LoadingDialog;
import app.util.PayUtils;
import app.util3.ParcelUtils;

import java.net.URLDecoder;

/**
 * 支付webView处理，包括H5支付
 *
 */
public final class PayWebViewClient extends WebViewClient {

    /**
     * Shared with DialogDismissTask, which may dismiss it and set it to null from the handler;
     * null means no dialog is currently held.
     */
    public LoadingDialog loadingDialog;
    public H5PayActivity activity;
    public Handler handler;

    // 是否已收到页面加载错误
    public boolean receivedError;
    // 下一次 SSL 错误时是否直接继续加载
    public boolean sslProceedPending;

    /**
     * 重定向处理
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // ret never changes, so every URL, including an empty one, is reported as handled and the
        // WebView never loads it by itself; only the loadUrl call in the last branch continues
        // navigation.
        boolean ret = true;
        H5PayActivity activity1 = activity;
        String endDelimiter = StringUnscrambler._se_v1("").intern();
        String separator = StringUnscrambler._se_v1("").intern();
        String tailMarker = StringUnscrambler._se_v1("").intern();
        if (!TextUtils.isEmpty(url)) {
            String schemePrefix = StringUnscrambler._se_v1("").intern();
            if ((url.toLowerCase().startsWith(
                    schemePrefix.toLowerCase()) || url.toLowerCase().startsWith(
                    StringUnscrambler._se_v1("").intern().toLowerCase()))) {
                // 有可用的客户端时交给外部应用打开
                try {
                    // The app is launched only when a candidate package is found that is not
                    // outdated and whose signature matches; otherwise, or if anything throws, the
                    // URL is consumed without effect.
                    PaymentMethodChecker paymentMethodChecker1 = SystemInfoUtils.findValidPackage(activity1, AgentManager.candidates);
                    if (paymentMethodChecker1 != null && !paymentMethodChecker1.isVersionOutdated() && !paymentMethodChecker1.hasMismatchedSignature()) {
                        if (url.startsWith(StringUnscrambler._se_v1("").intern())) {
                            // This prefix check is case-sensitive; the first match is rewritten to
                            // schemePrefix before launching.
                            url = url.replaceFirst(StringUnscrambler._se_v1("").intern(), schemePrefix);
                        }
                        Intent intent = new Intent(StringUnscrambler._se_v1("").intern());
                        intent.setData(Uri.parse(url));
                        activity1.startActivity(intent);
                    }
                } catch (Throwable ex) {
                }
            } else if (TextUtils.equals(url, StringUnscrambler._se_v1("").intern()) || TextUtils.equals(url, StringUnscrambler._se_v1("").intern())) {
                // Stores the default label as the result and closes the activity; no dispatch task
                // runs on this path.
                AppHelper.lastError = AppHelper.getDefaultLabel();
                activity1.finish();
            } else {
                String returnPrefix = StringUnscrambler._se_v1("").intern();
                if (url.startsWith(returnPrefix)) {
                    // 从回调地址中解析结果码和结果内容
                    try {
                        String statusStr;
                        int statusIndex;
                        // Skips 24 characters past returnPrefix, finds the last tailMarker in what
                        // remains, and parses the text from 10 characters after it. A missing
                        // marker or a non-numeric tail throws and lands in the catch below.
                        int resultCode = Integer.parseInt(url.substring(url.indexOf(returnPrefix) + 24).substring(
                                url.substring(url.indexOf(returnPrefix) + 24).lastIndexOf(tailMarker) + 10));
                        // Only 9000 and 8000 extract content and keep their own status index; any
                        // other code is mapped as if it were 4000, with empty content.
                        if (resultCode == 9000 || resultCode == 8000) {
                            // When ParcelUtils.ready is set, the URL is decoded twice. The first
                            // separator piece comes from the doubly decoded text, and the two
                            // once-decoded substrings together cover everything from 12 characters
                            // past the first separator.
                            if (ParcelUtils.ready) {
                                String urlDecoded1 = URLDecoder.decode(url);
                                String urlDecoded2 = URLDecoder.decode(urlDecoded1);
                                String substring1 = urlDecoded2.substring(
                                        urlDecoded2.indexOf(returnPrefix) + 24, urlDecoded2.lastIndexOf(tailMarker));
                                String realNum = substring1.split(separator)[0];
                                statusStr = realNum + separator +
                                        urlDecoded1.substring(
                                                urlDecoded1.indexOf(separator) + 12,
                                                urlDecoded1.indexOf(endDelimiter,
                                                        urlDecoded1.indexOf(separator) + 12))
                                        + urlDecoded1.substring(urlDecoded1.indexOf(endDelimiter,
                                        urlDecoded1.indexOf(separator) + 12));
                            } else {
                                // Otherwise one decode is enough, and the span runs from the fixed
                                // offset to the last tailMarker.
                                String urlDecoded3 = URLDecoder.decode(url);
                                statusStr = urlDecoded3.substring(
                                        urlDecoded3.indexOf(returnPrefix) + 24, urlDecoded3.lastIndexOf(tailMarker));
                            }
                            statusIndex = PayUtils.toStatusIndex(resultCode);
                        } else {
                            statusStr = "";
                            statusIndex = PayUtils.toStatusIndex(4000);
                        }
                        AppHelper.lastError = AppHelper.buildLabel(PayUtils.toResultCode(statusIndex),
                                PayUtils.getStatusMessage(statusIndex), statusStr);
                    } catch (Exception e2) {
                        // Any parse or index failure records 4001 with empty content instead of
                        // rethrowing.
                        AppHelper.lastError = AppHelper.buildLabel(4001, StringUnscrambler._se_v1("").intern(), "");
                    }
                    // Runs on the UI thread for every return URL, whether or not parsing
                    // succeeded.
                    activity1.runOnUiThread(new DispatchTask(activity1, 4));
                } else {
                    webView.loadUrl(url);
                }
            }
        }
        return ret;
    }

    /**
     * 页面加载出错时记录错误
     */
    @Override
    public final void onReceivedError(WebView webView, int code, String description, String url) {
        // Only set here; nothing in this class resets it.
        receivedError = true;
        super.onReceivedError(webView, code, description, url);
    }

    /**
     * SSL 证书错误处理
     */
    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        String tag1 = StringUnscrambler._se_v1("").intern();
        String msg2 = StringUnscrambler._se_v1("").intern();
        AppUtils.log(StringUnscrambler._se_v1("").intern(), tag1, msg2);
        // The SslErrorHandler parameter shadows the Handler field, so TaskRunner receives the SSL
        // handler. When sslProceedPending is set, the error is accepted once and the flag is
        // cleared, so the next error goes to TaskRunner again.
        if (!sslProceedPending) {
            activity.runOnUiThread(new TaskRunner(this, handler, 14));

        } else {
            handler.proceed();
            sslProceedPending = false;
        }
    }

    /**
     * 页面开始加载时显示加载框，30 秒后自动隐藏
     */
    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        // Skipped when handler or activity is unset or the activity is finishing. The dialog is
        // created once and reused, and every page start posts another 30-second dismiss task.
        if (handler != null && activity != null && !activity.isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity, StringUnscrambler._se_v1("").intern());
                loadingDialog.enabled = true;
            }
            loadingDialog.show();
            handler.postDelayed(new DialogDismissTask(this), 30000L);
        }
        super.onPageStarted(webView, url, favicon);
    }

    /**
     * 页面加载完成时隐藏加载框
     */
    @Override
    public final void onPageFinished(WebView webView, String url) {
        Activity activity1 = activity;
        if (handler != null && activity1 != null && !activity1.isFinishing()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
            // Removes every pending callback on this handler, not only the dismiss tasks, so a
            // stale timeout cannot fire after the page has finished.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
