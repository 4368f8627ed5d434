/*
 * A Handler whose processing of each message is chosen by an integer mode given to every
 * constructor. Mode 2 returns without calling the base handler, whatever the message holds. Every
 * other mode, including 0 and 1, defers to the base Handler.
 */
package app.click;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.report.ExecutorHolder;
import app.report.PriorityTaskExecutor;

public class MessageHandler
extends Handler {
    public final int mode;

    /**
     * Without a Looper argument, the base constructor binds to the calling thread's looper, so
     * that thread must already have one.
     */
    public MessageHandler(int n) {
        super();
        this.mode = n;
    }

    public MessageHandler(Looper looper, int n) {
        super(looper);
        this.mode = n;
    }

    /**
     * The base dispatch offers each message to the callback before handleMessage runs.
     */
    public MessageHandler(Looper looper, Handler.Callback callback, int n) {
        super(looper, callback);
        this.mode = n;
    }

    @Override
    public void handleMessage(Message message) {
        switch (this.mode) {
            case 0: {
                super.handleMessage(message);
                return;
            }
            case 1: {
                super.handleMessage(message);
                return;
            }
            case 2: {
                if (message.obj == null) {
                    return;
                }
                return;
            }
        }
        super.handleMessage(message);
    }

}
