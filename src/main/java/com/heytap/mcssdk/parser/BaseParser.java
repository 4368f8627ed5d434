/*
 * Turns one incoming Intent into a list of parsed messages. It reads a numeric message type from
 * an extra and offers that type and the intent to every parser registered with PushService. Each
 * parser returns a BaseMode or null, and only the non-null results are kept.
 */
package com.heytap.mcssdk.parser;

import android.content.Context;
import android.content.Intent;

import apkmanager.stringen.v1.StringUnscrambler;

import com.heytap.mcssdk.PushService;
import com.heytap.mcssdk.utils.Logger2;
import com.heytap.mcssdk.utils.StringUtils2;
import com.heytap.msp.push.mode.BaseMode;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseParser implements ModeParser {

    public static List<BaseMode> parseModes(Context context, Intent intent) {
        // Falls back to 4096 when the type extra is missing or not a number
        int messageType = 4096;
        // A null intent gives null, not an empty list, so callers must check for both.
        if (intent == null) {
            return null;
        }
        try {
            // When the extra is missing or does not decode to an integer, the exception is logged
            // and the type stays 4096.
            messageType = Integer.parseInt(StringUtils2.decode(intent.getStringExtra(StringUnscrambler.unscramble("").intern())));
        } catch (Exception e) {
            Logger2.error(StringUnscrambler.unscramble("").intern() + e.getMessage());
        }
        Logger2.debug(StringUnscrambler.unscramble("").intern() + messageType);

        List<BaseMode> modes = new ArrayList<>();

        // Every parser sees every message, so more than one may match one type and the list can
        // hold several modes, or none.
        for (ModeParser parser : PushService.getInstance().getParsers()) {
            if (parser != null) {
                BaseMode mode = parser.parseMode(context, messageType, intent);
                if (mode != null) {
                    modes.add(mode);
                }
            }
        }
        return modes;
    }

    public abstract BaseMode parse(Intent intent, int type);
}
