/*
 * Stores the bound pay app's local IAlixPay interface in the pay task's service field on connect,
 * and clears it on disconnect.
 */
package app.payment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

/** Binding to the pay app's service: hands its interface to the waiting pay task. */
public final class PayServiceConnection implements ServiceConnection {
    public final PayTask2 payTask;

    public PayServiceConnection(PayTask2 payTask) {
        this.payTask = payTask;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        synchronized (IAlixPay.class) {
            // The field is set while holding the class lock, and notify then wakes one thread
            // waiting on that same monitor, so that thread sees the new value.
            payTask.service = service.queryLocalInterface(IAlixPay.class.getName());
            IAlixPay.class.notify();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        payTask.service = null;
    }
}
