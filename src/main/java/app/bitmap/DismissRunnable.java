/*
 * Ends an in-flight BitmapTask by clearing the owning BitmapPoster's pending flag, removing the
 * task from that poster's background Handler queue and showing a short toast. The poster and the
 * task are reached through the task's ServiceHelper, read as secondary and primary.
 */
package app.bitmap;

import android.os.Handler;

import apkmanager.stringen.v1.StringUnscrambler;

import app.util5.ServiceHelper;

import com.tencent.qcloud.tuicore.util.ToastUtil;

public final class DismissRunnable implements Runnable {

    public final int kind;
    public final BitmapTask task;

    public DismissRunnable(BitmapTask task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        // A kind of 0 takes the first branch and any other value takes the second; both do the
        // same reset.
        switch (kind) {
            case 0: {
                ServiceHelper helper = task.helper;
                // With no helper there is nothing to reset, but the toast still appears.
                if (helper != null) {
                    BitmapPoster poster = (BitmapPoster) helper.secondary;
                    poster.pending = false;
                    ((Handler) poster.handler).removeCallbacks((BitmapTask) helper.primary);
                }
                ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
                break;
            }
            default: {
                ServiceHelper helper = task.helper;
                if (helper != null) {
                    BitmapPoster poster = (BitmapPoster) helper.secondary;
                    poster.pending = false;
                    ((Handler) poster.handler).removeCallbacks((BitmapTask) helper.primary);
                }
                ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
                break;
            }
        }
    }
}
