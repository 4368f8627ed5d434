/*
 * Runnable whose behaviour is chosen by a mode number fixed at construction. Mode 0 is the
 * periodic host-cache upkeep scheduled by DnsCacheManager. Modes 1 and 2 build a request address
 * around a cached host picked at random and pass it on to be loaded. The remaining modes throw, do
 * nothing, report to the native crash handler, or show a short toast and dismiss the loading view.
 */
package app.dns;

import apkmanager.stringen.v1.StringUnscrambler;

import app.model.CacheEntry;
import app.net.UiUtils;
import app.net3.NetHelper;
import app.task2.TaskConfig;
import app.util2.AuthUtils;

import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;
import com.tencent.qcloud.tuicore.util.ToastUtil;

public final class TaskRunner implements Runnable {

    public final int mode;

    public TaskRunner(int mode) {
        this.mode = mode;
    }

    /**
     * The config is not read; this constructor always gives mode 3.
     */
    public TaskRunner(TaskConfig config) {
        this.mode = 3;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                try {
                    if (HostCache.needsRefresh()) {
                        HostCache.requestRefresh(true);
                    }
                    // Seconds since DnsCacheManager's constructor set startTime: 90.7e9 ns gives
                    // 90.7, cast to 90 and compared with expireSeconds.
                    double elapsed = (System.nanoTime() - HostCache.startTime) / 1E09;
                    if ((int) elapsed > HostCache.expireSeconds) {
                        HostCache.scheduleRefresh();
                    }
                } catch (Exception | Error ignored) { }
                break;
            case 1:
                String tail = StringUnscrambler.unscramble("").intern();
                String mid = StringUnscrambler.unscramble("").intern();
                String head = StringUnscrambler.unscramble("").intern();
                try {
                    CacheEntry ce = HostCache.pickRandomHost(null);
                    if (ce != null) {
                        String host = ce.host;
                        String id = DnsCacheManager.appId;
                        // The request is made only when the host, appId and both manifest tokens
                        // are non-empty; otherwise the run does nothing.
                        if (AuthUtils.isNotEmpty(host) && AuthUtils.isNotEmpty(id) && AuthUtils.isNotEmpty(DnsCacheManager.metaTokenB) && AuthUtils.isNotEmpty(DnsCacheManager.metaTokenA)) {
                            // Parts in order: head, host, a fixed separator, appId, mid,
                            // metaTokenB, tail; metaTokenA is checked above but not added.
                            String target = new StringBuilder(head).append(host).append(StringUnscrambler.unscramble("").intern()).append(DnsCacheManager.appId).append(mid).append(DnsCacheManager.metaTokenB).append(tail).toString();
                            UiUtils.loadRemoteConfig(target);
                        }
                    }
                } catch (Exception | Error ignored) { }
                break;
            case 2:
                String start = StringUnscrambler.unscramble("").intern();
                try {
                    CacheEntry ce = HostCache.pickRandomHost(null);
                    if (ce != null) {
                        String host = ce.host;
                        if (AuthUtils.isNotEmpty(host)) {
                            // Address is a fixed prefix, the host, then a fixed suffix; errors are
                            // swallowed like those in the other modes.
                            NetHelper.fetchConfig(new StringBuilder(start).append(host).append(StringUnscrambler.unscramble("").intern()).toString());
                        }
                    }
                } catch (Exception | Error ignored) { }
                break;
            case 3:
                throw new NullPointerException();
            case 4:
                break;
            case 5:
                NativeCrashHandler.e().b(21, StringUnscrambler.unscramble("").intern());
                break;
            default:
                ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
                NetHelper.dismissLoading();
                break;
        }
    }

    private void reset() {
    }
}
