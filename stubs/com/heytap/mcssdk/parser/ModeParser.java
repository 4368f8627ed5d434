// Stand-in for the heytap push SDK's ModeParser interface.
package com.heytap.mcssdk.parser;

import android.content.Context;
import android.content.Intent;

import com.heytap.msp.push.mode.BaseMode;

public interface ModeParser {
    BaseMode parseMode(Context context, int messageType, Intent intent);
}
