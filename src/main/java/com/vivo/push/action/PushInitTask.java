/*
 * Handles the push init command by logging this app's package name and initializing the
 * PushStateStore singleton for the current context.
 */
package com.vivo.push.action;

import apkmanager.stringen.v1.StringUnscrambler;
import com.vivo.push.BaseCommand;
import com.vivo.push.util.Logger2;
import com.vivo.push.util.PushStateStore;

/**
 * Takes its context from BasePushTask and keeps no state of its own.
 */
final class PushInitTask extends BasePushTask {
    public PushInitTask(BaseCommand baseCommand) {
        super(baseCommand);
    }

    @Override
    public final void handle(BaseCommand baseCommand) {
        Logger2.d(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern() + this.context.getPackageName());
        PushStateStore.getInstance(this.context).initialize();
    }
}
