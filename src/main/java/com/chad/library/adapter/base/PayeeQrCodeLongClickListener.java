/*
 * Handles a long press on a payment method's QR code by starting a save of the image at the bean's
 * URL. On API 29 and above it runs a DispatchRunnable on a new single-thread executor. Below that
 * it first requests WRITE_EXTERNAL_STORAGE and leaves the work to PermissionGrantTask.
 */
package com.chad.library.adapter.base;

import android.Manifest;
import android.view.View;

import com.pelrira.wallet.adapter.PaymentMethodAdapter;
import com.pelrira.wallet.model.MyPaymentMethodBean;
import com.tencent.qcloud.tuicore.permission.PermissionRequester;
import com.tencent.qcloud.tuicore.util.TUIBuild;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.login.DispatchRunnable;
import wallet.ui.PermissionGrantTask;

/** Long press on a payee QR code: saves the picture to the gallery (asking for storage first below API 29). */
public final class PayeeQrCodeLongClickListener implements View.OnLongClickListener {
    public final PaymentMethodAdapter adapter;
    public final MyPaymentMethodBean bean;
    public final int kind;

    public PayeeQrCodeLongClickListener(PaymentMethodAdapter adapter, MyPaymentMethodBean bean, int kind) {
        this.adapter = adapter;
        this.bean = bean;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View v) {
        if (TUIBuild.getVersionInt() >= 29) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new DispatchRunnable(adapter, bean.getUrl(), 22));
            // shutdown lets the one queued task finish and then lets the thread end, so a press
            // does not leave an idle thread behind.
            executor.shutdown();
        } else {
            PermissionRequester.newInstance(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(new PermissionGrantTask(adapter, bean, 0)).request();
        }
        // Returning true consumes the long press, so Android delivers no click after it.
        return true;
    }
}
