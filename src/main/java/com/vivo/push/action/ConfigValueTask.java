package com.vivo.push.action;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.BaseCommand;
import com.vivo.push.command2.ThrottleCommand;
import com.vivo.push.util.PushSettings;

public final class ConfigValueTask extends BasePushTask {
    public ConfigValueTask(BaseCommand baseCommand) {
        super(baseCommand);
    }

    @Override
    public final void handle(BaseCommand baseCommand) {
        ThrottleCommand commandValues = (ThrottleCommand) baseCommand;

        int inputTotalCount = commandValues.getLimit();
        int inputPerHourCount = commandValues.getInterval();

        PushSettings.getInstance().putInt(StringUnscrambler.unscramble("").intern(), inputTotalCount);
        PushSettings.getInstance().putInt(StringUnscrambler.unscramble("").intern(), inputPerHourCount);
    }
}
