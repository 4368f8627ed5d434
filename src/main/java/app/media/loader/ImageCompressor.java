package app.media.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.firebase.messaging.t_2;

import java.io.File;
import java.util.ArrayList;

// Compresses queued images into a folder as JPEG; results come back to the listener on the main thread.
public final class ImageCompressor implements Handler.Callback {
    static final int MSG_START = 0;
    static final int MSG_SUCCESS = 1;
    static final int MSG_ERROR = 2;

    public String path;
    public CompressListener listener;
    public int quality;
    public Handler handler;
    int count;

    /** A fresh compression builder for this context: queue images with e(uri), then run d(). */
    public static t_2 with(Context context) {
        t_2 builder = new t_2();
        builder.b = context;
        builder.d = new ArrayList<>();
        return builder;
    }

    public static t_2 b(Context context) {
        return with(context);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (listener == null) {
            return false;
        }
        switch (msg.what) {
            case MSG_START:
                listener.onStart();
                return true;
            case MSG_SUCCESS:
                listener.onSuccess(msg.arg1, (File) msg.obj);
                return true;
            case MSG_ERROR:
                listener.onError(msg.arg1, (Throwable) msg.obj);
                return true;
            default:
                return false;
        }
    }
}
