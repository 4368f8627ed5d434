/*
 * Saves the two limits carried by a config-value command into the shared PushSettings store: the
 * total count from d() and the per-hour count from e(), each stored with putInt under its own key.
 */
package com.vivo.push.action;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.BaseCommand;
import com.vivo.push.util.PushSettings;

public final class ConfigValueTask extends BasePushTask {
    public ConfigValueTask(BaseCommand baseCommand) {
        super(baseCommand);
    }

    @Override
    public final void handle(BaseCommand baseCommand) {
        // The cast throws ClassCastException if the command is not a ConfigValueMessage.
        com.vivo.push.b.ConfigValueMessage commandValues = (com.vivo.push.b.ConfigValueMessage) baseCommand;

        int inputTotalCount = commandValues.d();
        int inputPerHourCount = commandValues.e();

        PushSettings.getInstance().putInt(StringUnscrambler.unscramble("").intern(), inputTotalCount);
        PushSettings.getInstance().putInt(StringUnscrambler.unscramble("").intern(), inputPerHourCount);
    }
}
