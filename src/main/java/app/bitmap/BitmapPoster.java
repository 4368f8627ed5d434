/*
 * Runs bitmap work on a private background HandlerThread, one task at a time. Each instance starts
 * its own thread; showBitmap wraps the context, the bitmap, a main-looper Handler and a
 * ServiceHelper back-link into a BitmapTask and posts it. The pending flag blocks further posts
 * until DismissRunnable clears it.
 */
package app.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import apkmanager.stringen.v1.StringUnscrambler;

import app.util5.ServiceHelper;

import com.tencent.qcloud.tuicore.util.ToastUtil;

public final class BitmapPoster {

    /**
     * Cleared only by DismissRunnable; while true, showBitmap drops new bitmaps.
     */
    public boolean pending;
    public final Object handler;

    public BitmapPoster() {
        HandlerThread handlerThread = new HandlerThread(StringUnscrambler._se_v1("").intern());
        handlerThread.start();

        this.handler = new Handler(handlerThread.getLooper());
        this.pending = false;
    }

    public BitmapPoster(String handler, boolean pending) {
        HandlerThread handlerThread = new HandlerThread(handler);
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
        this.pending = pending;
    }

    public void showBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
            return;
        }
        // only one task may be in flight at a time
        if (this.pending) {
            return;
        }
        this.pending = true;

        BitmapTask task = new BitmapTask();
        task.handler = new Handler(Looper.getMainLooper());
        task.context = context;
        task.bitmap = bitmap;
        // DismissRunnable uses this helper to find this poster and the task again.
        task.helper = new ServiceHelper(this, task, 0x8, false);

        ((Handler) this.handler).post(task);
    }
}
