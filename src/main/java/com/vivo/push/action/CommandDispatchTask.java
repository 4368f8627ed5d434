/*
 * Checks a push command against the device's push package, then forwards it to that package
 * through CommandSender. Client request types 2002–2005 are rejected with a result code when the
 * package is missing or blocked, or when CommandChecker fails them. Type 2009 refreshes the debug
 * switch and may clear stores and the push config, and type 2011 refreshes the switch from the ack
 * code. After the switch, a blocked package gets a DisabledCommand instead of the command.
 */
package com.vivo.push.action;

import android.content.Context;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.cache.ClientConfigManagerImpl;
import com.vivo.push.command2.DisabledCommand;
import com.vivo.push.sender.CommandSender;
import com.vivo.push.util.CommandChecker;
import com.vivo.push.util.PreferenceStore;
import com.vivo.push.util.Logger2;
import com.vivo.push.util.PushPackageUtils;

/**
 * Command分发Task
 */
final class CommandDispatchTask extends com.vivo.push.CommandTask {

    public CommandDispatchTask(com.vivo.push.BaseCommand pushCommand) {
        super(pushCommand);
    }

    /**
     * Logs and stops when the context or command is null; otherwise the final send is skipped only
     * on a nonzero CommandChecker code or when no push package is found.
     */
    @Override
    public final void handle(com.vivo.push.BaseCommand pushCommand) {
        Context context = this.context;
        String messagePrefix = StringUnscrambler._se_v1("").intern();
        String tag = StringUnscrambler._se_v1("").intern();
        if (context == null) {
            Logger2.log(tag, messagePrefix + pushCommand + StringUnscrambler._se_v1("").intern());
        } else if (pushCommand == null) {
            Logger2.log(tag, StringUnscrambler._se_v1("").intern());
        } else {
            // Looked up once and used by both the per-type checks and the final send; null means
            // no push package was found.
            com.vivo.push.model.PushPackageInfo pushMode = PushPackageUtils.findPushPackage(context);
            int command = pushCommand.getCommandType();
            switch (command) {
                case 2002:
                case 2003:
                case 2004:
                case 2005:
                    // Reporting 1005 does not end the method: break leads to the blocked check
                    // below, so a blocked package also reports 1004 and still receives a
                    // DisabledCommand.
                    if (pushMode == null || pushMode.isBlocked()) {
                        com.vivo.push.PushTaskManager.getInstance().onRequestResult(((com.vivo.push.b.ClientRequestCommand) pushCommand).h(), 1005);
                        break;
                    } else {
                        // Zero lets the command go on to sending; any other code becomes the
                        // request result and nothing is sent.
                        int errorCode = CommandChecker.check((com.vivo.push.b.ClientRequestCommand) pushCommand);
                        if (errorCode != 0) {
                            com.vivo.push.PushTaskManager.getInstance().onRequestResult(((com.vivo.push.b.ClientRequestCommand) pushCommand).h(), errorCode);
                            return;
                        }
                        break;
                    }
                case 2009:
                    // refresh the log debug switch from the client config
                    Logger2.setDebug(ClientConfigManagerImpl.getInstance(this.context).isDebug());
                    if (Logger2.isDebug()) {
                        com.vivo.push.PushTaskManager.getInstance().onDebugEnabled();
                        // Each store is initialized with its own name before clearing, so two
                        // separate stores are emptied.
                        PreferenceStore patternFileUtil = new PreferenceStore();
                        patternFileUtil.init(this.context, StringUnscrambler._se_v1("").intern());
                        patternFileUtil.clear();
                        patternFileUtil = new PreferenceStore();
                        patternFileUtil.init(this.context, StringUnscrambler._se_v1("").intern());
                        patternFileUtil.clear();
                        if (!com.vivo.push.PushTaskManager.getInstance().isPushEnabled()) {
                            ClientConfigManagerImpl.getInstance(this.context).clearPush();
                            break;
                        }
                    }
                    break;
                case 2011:
                    // No break, so control runs into default, which only leaves the switch.
                    Logger2.setDebug(ClientConfigManagerImpl.getInstance(this.context).isDebug(((com.vivo.push.command2.AckMessage) pushCommand).getCode()));
                default:
                    break;
            }
            if (pushMode == null) {
                Logger2.log(tag, messagePrefix + pushCommand + StringUnscrambler._se_v1("").intern());
            } else {
                String pkgName = pushMode.getPackageName();
                if (pushMode.isBlocked()) {
                    // This cast fails for command types that are not ClientRequestCommand; the
                    // catch keeps that from stopping the replacement and send below.
                    try {
                        com.vivo.push.PushTaskManager.getInstance().onRequestResult(((com.vivo.push.b.ClientRequestCommand) pushCommand).h(), 1004);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // a blocked package gets a DisabledCommand in place of the original one
                    pushCommand = new DisabledCommand();
                    Logger2.log(tag, messagePrefix + pushCommand + StringUnscrambler._se_v1("").intern());
                }
                CommandSender.send(this.context, pkgName, pushCommand);
            }
        }
    }
}
