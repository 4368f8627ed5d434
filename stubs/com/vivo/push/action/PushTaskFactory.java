// Stand-in for the vivo push SDK's task factory: the SDK's receiver reads a command from the push service's Intent
// and asks for the task that handles it; the task then runs with the app's callback.
package com.vivo.push.action;

import android.content.Context;

import com.vivo.push.BaseCommand;
import com.vivo.push.CommandTask;
import com.vivo.push.command2.NotificationItemMessage;
import com.vivo.push.command2.NotificationPushMessage;
import com.vivo.push.command2.PassThroughMessage;
import com.vivo.push.command2.RepealNotifyCommand;
import com.vivo.push.command2.StringListMessage;
import com.vivo.push.sdk.PushMessageCallback;

public final class PushTaskFactory {
    public static CommandTask createTask(Context context, BaseCommand command, PushMessageCallback callback) {
        CommandTask task;
        if (command instanceof PassThroughMessage) {
            task = new UnvarnishedTask(command);
        } else if (command instanceof NotificationItemMessage) {
            task = new InsideNotificationTask(command);
        } else if (command instanceof NotificationPushMessage) {
            task = new SkipActionTask(command);
        } else if (command instanceof StringListMessage) {
            task = new TagsTask(command);
        } else if (command instanceof RepealNotifyCommand) {
            task = new RepealNotifyTask(command);
        } else if (command instanceof com.vivo.push.b.ComponentStateMessage) {
            task = new ComponentStateTask(command);
        } else if (command instanceof com.vivo.push.b.ConfigValueMessage) {
            task = new ConfigValueTask(command);
        } else if (command.getCommandType() >= 2002 && command.getCommandType() <= 2011) {
            task = new CommandDispatchTask(command);
        } else if (command.getCommandType() == 0) {
            task = new PushInitTask(command);
        } else {
            return null;
        }
        task.setContext(context);
        if (task instanceof BasePushTask) {
            ((BasePushTask) task).setCallback(callback);
        }
        return task;
    }
}
