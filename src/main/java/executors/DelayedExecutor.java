package executors;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.qcloud.tuicore.util.ToastUtil;

// UI-thread jobs of the account list; kind 1: the IM SDK could not be set up for the chosen account.
public final class DelayedExecutor implements Runnable {
    public final int kind;

    public DelayedExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
    }
}
