package ui;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.qcloud.tuicore.util.ToastUtil;

/** Work posted to the UI thread; kind 3 tells the user a picture could not be saved. */
public final class UiTask implements Runnable {
    public final int kind;

    public UiTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
    }
}
