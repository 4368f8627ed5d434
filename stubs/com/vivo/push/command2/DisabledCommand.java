// Stand-in for the vivo push SDK's "client disabled" command sent in place of a blocked client's command.
package com.vivo.push.command2;

import com.vivo.push.BaseCommand;

public final class DisabledCommand extends BaseCommand {
    public DisabledCommand() {
        super(2010);
    }
}
