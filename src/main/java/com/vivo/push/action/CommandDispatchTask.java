package com.vivo.push.action;

import android.content.Context;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.cache.ClientConfigManagerImpl;
import com.vivo.push.command2.DisabledCommand;
import com.vivo.push.sender.CommandSender;
import com.vivo.push.util.CommandChecker;
import com.vivo.push.util.PreferenceStore;
import com.vivo.push.util.PushLog;
import com.vivo.push.util.PushPackageUtils;

/**
 * Command分发Task
 */
final class CommandDispatchTask extends com.vivo.push.CommandTask {

    public CommandDispatchTask(com.vivo.push.command2.PushCommand pushCommand) {
        super(pushCommand);
    }

    @Override
    public final void process(com.vivo.push.command2.PushCommand pushCommand) {
        Context context = this.context;
        String messagePrefix = StringUnscrambler._se_v1("").intern();
        String tag = StringUnscrambler._se_v1("").intern();
        if (context == null) {
            PushLog.log(tag, messagePrefix + pushCommand + StringUnscrambler._se_v1("").intern());
        } else if (pushCommand == null) {
            PushLog.log(tag, StringUnscrambler._se_v1("").intern());
        } else {
            com.vivo.push.model.PushPackageInfo pushMode = PushPackageUtils.findPushPackage(context);
            int command = pushCommand.getCommandType();
            switch (command) {
                case 2002:
                case 2003:
                case 2004:
                case 2005:
                    if (pushMode == null || pushMode.isBlocked()) {
                        com.vivo.push.PushClientManager.getInstance().reportResult(((com.vivo.push.command2.ClientCommand) pushCommand).getRequestId(), 1005);
                        break;
                    } else {
                        int errorCode = CommandChecker.check((com.vivo.push.command2.ClientCommand) pushCommand);
                        if (errorCode != 0) {
                            com.vivo.push.PushClientManager.getInstance().reportResult(((com.vivo.push.command2.ClientCommand) pushCommand).getRequestId(), errorCode);
                            return;
                        }
                        break;
                    }
                case 2009:
                    // refresh the log debug switch from the client config
                    PushLog.setDebug(ClientConfigManagerImpl.getInstance(this.context).isDebug());
                    if (PushLog.isDebug()) {
                        com.vivo.push.PushClientManager.getInstance().onDebugEnabled();
                        PreferenceStore patternFileUtil = new PreferenceStore();
                        patternFileUtil.init(this.context, StringUnscrambler._se_v1("").intern());
                        patternFileUtil.clear();
                        patternFileUtil = new PreferenceStore();
                        patternFileUtil.init(this.context, StringUnscrambler._se_v1("").intern());
                        patternFileUtil.clear();
                        if (!com.vivo.push.PushClientManager.getInstance().isPushEnabled()) {
                            ClientConfigManagerImpl.getInstance(this.context).clearPush();
                            break;
                        }
                    }
                    break;
                case 2011:
                    PushLog.setDebug(ClientConfigManagerImpl.getInstance(this.context).isDebug(((com.vivo.push.command2.DebugModeCommand) pushCommand).getDebugValue()));
                default:
                    break;
            }
            if (pushMode == null) {
                PushLog.log(tag, messagePrefix + pushCommand + StringUnscrambler._se_v1("").intern());
            } else {
                String pkgName = pushMode.getPackageName();
                if (pushMode.isBlocked()) {
                    try {
                        com.vivo.push.PushClientManager.getInstance().reportResult(((com.vivo.push.command2.ClientCommand) pushCommand).getRequestId(), 1004);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // a blocked package gets a DisabledCommand in place of the original one
                    pushCommand = new DisabledCommand();
                    PushLog.log(tag, messagePrefix + pushCommand + StringUnscrambler._se_v1("").intern());
                }
                CommandSender.send(this.context, pkgName, pushCommand);
            }
        }
    }
}
