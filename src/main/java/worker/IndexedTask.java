package worker;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui.StatusUpdateTask;

import server.select.ServerSelector;

// Background jobs; kind 23: the first-start hint of the login screen probes the servers, picks the fastest,
// and shows on its dialog whether one answered.
public final class IndexedTask implements Runnable {
    public final Object target;
    public final int kind;

    public IndexedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        boolean found = ServerSelector.findFastestServer() != null;
        new Handler(Looper.getMainLooper()).post(new StatusUpdateTask(1, target, found));
    }
}
