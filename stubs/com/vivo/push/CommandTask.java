// Stand-in for the vivo push SDK's task base: a Runnable that hands its command to handle().
package com.vivo.push;

import android.content.Context;

public abstract class CommandTask implements Runnable {
    public Context context;
    private final BaseCommand command;

    public CommandTask(BaseCommand command) {
        this.command = command;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public abstract void handle(BaseCommand command);

    @Override
    public void run() {
        handle(command);
    }
}
