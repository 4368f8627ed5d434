/*
 * Receives the result of compressing an image for AddPaymentMethodActivity and uploads the
 * compressed file. On success it logs the path, shows a loading indicator on the activity, and
 * starts HttpClient.uploadPayCode with an ActivityCallback using code 12. On error it only logs
 * the throwable, so no loading indicator appears and the user gets no message.
 */
package wallet.ui2;

import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.http.HttpClient;
import com.pelrira.wallet.page.AddPaymentMethodActivity;

import java.io.File;

import callbacks.ActivityCallback;

import app.media.loader.CompressListener;

import app.net3.NetHelper;

public final class PayCodeUploadCallback implements CompressListener {
    public final AddPaymentMethodActivity activity;

    public PayCodeUploadCallback(AddPaymentMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(int index, File file) {
        StringBuilder builder = new StringBuilder(StringUnscrambler.unscramble("").intern());
        builder.append(file.getAbsolutePath());
        Log.d(StringUnscrambler.unscramble("").intern(), builder.toString());
        String absolutePath = file.getAbsolutePath();
        AddPaymentMethodActivity activity = this.activity;
        NetHelper.showLoading(activity, "", true);
        // A new File is built from the absolute path; 10001 is passed to uploadPayCode unchanged.
        HttpClient.uploadPayCode(new File(absolutePath), new ActivityCallback(activity, 12), 10001);
    }

    @Override
    public final void onError(int index, Throwable error) {
        Log.e(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), error);
    }
}
