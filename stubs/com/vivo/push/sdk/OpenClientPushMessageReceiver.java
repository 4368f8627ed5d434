// Stand-in for the vivo push SDK's client receiver, the component the push service sends each command to: it reads
// the command from the Intent (its code in the "command" extra) and runs the task the task factory gives for it.
// It is also the app callback, which an app's receiver overrides; none does here, so a notification is left to the
// SDK to show and the other calls do nothing.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.BaseCommand;
import com.vivo.push.CommandTask;
import com.vivo.push.action.PushTaskFactory;
import com.vivo.push.command2.NotificationItemMessage;
import com.vivo.push.command2.NotificationPushMessage;
import com.vivo.push.command2.PassThroughMessage;
import com.vivo.push.command2.RepealNotifyCommand;
import com.vivo.push.command2.StringListMessage;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

import java.util.List;

public class OpenClientPushMessageReceiver extends BroadcastReceiver implements PushMessageCallback {
    @Override
    public void onReceive(Context context, Intent intent) {
        BaseCommand command = command(intent.getIntExtra(BaseCommand.EXTRA_COMMAND, -1));
        if (command == null) {
            return;
        }
        command.readFromIntent(intent);
        CommandTask task = PushTaskFactory.createTask(context, command, this);
        if (task != null) {
            task.run();
        }
    }

    /** The command the push service sends under each code. */
    private static BaseCommand command(int code) {
        switch (code) {
            case 0: return new com.vivo.push.b.PushInitCommand();
            case 3: return new PassThroughMessage();
            case 4: return new NotificationItemMessage();
            case 5: return new NotificationPushMessage();
            case 8: return new StringListMessage(code);
            case 12: return new com.vivo.push.b.ComponentStateMessage();
            case 20: return new RepealNotifyCommand();
            case 2016: return new com.vivo.push.b.ConfigValueMessage();
            default: return null;
        }
    }

    @Override public boolean onNotificationMessageArrived(Context context, UPSNotificationMessage message) { return false; }
    @Override public boolean isAllowNet(Context context) { return false; }
    @Override public void onTransmissionMessage(Context context, UnvarnishedMessage message) { }
    @Override public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) { }
    @Override public void onSetTags(Context context, int code, List<String> tags, List<String> failed, String requestId) { }
    @Override public void onDelTags(Context context, int code, List<String> tags, List<String> failed, String requestId) { }
}
