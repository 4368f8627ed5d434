/*
 * Runs after a permission grant and chooses its work by mode. Mode 0 runs DispatchRunnable with
 * the payment bean's URL for a PaymentMethodAdapter on a new single-thread executor. Any other
 * mode shows a Bitmap through a RechargeUSDTActivity's BitmapPoster.
 */
package wallet.ui;

import android.graphics.Bitmap;

import app.bitmap.BitmapPoster;
import app.login.DispatchRunnable;

import com.pelrira.wallet.adapter.PaymentMethodAdapter;
import com.pelrira.wallet.model.MyPaymentMethodBean;
import com.pelrira.wallet.page.RechargeUSDTActivity;
import com.tencent.qcloud.tuicore.permission.PermissionCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PermissionGrantTask extends PermissionCallback {
    public final int mode;
    /**
     * Untyped, so a target and payload pairing that does not match the mode fails with
     * ClassCastException in onGranted.
     */
    public final Object target;
    public final Object payload;


    public PermissionGrantTask(Object target, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onGranted() {
        int mode = this.mode;
        Object payload = this.payload;
        Object target = this.target;
        switch (mode) {
            case 0:
                PaymentMethodAdapter adapter = (PaymentMethodAdapter) target;
                String url = ((MyPaymentMethodBean) payload).getUrl();

                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(
                        new DispatchRunnable(adapter, url, 22));
                // shutdown lets the queued task finish, and the thread then ends, so no thread
                // lingers per grant.
                executor.shutdown();
                break;

            default:
                RechargeUSDTActivity activity = (RechargeUSDTActivity) target;
                Bitmap bitmap = (Bitmap) payload;
                // Created lazily once, then reused on later grants for the same activity.
                if (activity.saveHelper == null) {
                    activity.saveHelper = new BitmapPoster();
                }
                activity.saveHelper.showBitmap(activity, bitmap);
        }
    }


}
