// Stand-in for the vivo push SDK's client command check: 0 when the command names an app id, else error 1002.
package com.vivo.push.util;

import android.text.TextUtils;

import com.vivo.push.b.ClientRequestCommand;

public final class CommandChecker {
    public static int check(ClientRequestCommand command) {
        return TextUtils.isEmpty(command.getPackageName()) ? 1002 : 0;
    }
}
