// Stand-in for the vivo push SDK's command sender: hands the command to the first commit's PushIntentHelper.
package com.vivo.push.sender;

import android.content.Context;

import com.vivo.push.BaseCommand;
import com.vivo.push.command.PushIntentHelper;

public final class CommandSender {
    public static void send(Context context, String targetPackage, BaseCommand command) {
        PushIntentHelper.sendCommandToService(context, targetPackage, command);
    }
}
