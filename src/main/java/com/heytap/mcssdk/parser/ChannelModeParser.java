/*
 * Turns a type-4105 intent into a ChannelMode by decoding six string extras. Two of them are
 * parsed as integers (notify id and status), and the rest are stored as text. Any failure, such as
 * a non-numeric integer field or a null intent, is logged and yields null, so BaseParser leaves
 * the message out.
 */
package com.heytap.mcssdk.parser;

import android.content.Context;
import android.content.Intent;

import apkmanager.stringen.v1.StringUnscrambler;

import com.heytap.mcssdk.mode.ChannelMode;
import com.heytap.mcssdk.utils.Logger2;
import com.heytap.mcssdk.utils.StringUtils2;
import com.heytap.msp.push.mode.BaseMode;

public class ChannelModeParser extends BaseParser {

    @Override
    public BaseMode parse(Intent intent, int type) {
        ChannelMode channelMode;
        try {
            channelMode = new ChannelMode();
            // The notify id and status must decode to integers. If either does not,
            // Integer.parseInt throws and the catch below drops the whole message.
            channelMode.setNotifyId(Integer.parseInt(StringUtils2.decode(intent.getStringExtra(StringUnscrambler.unscramble("").intern()))));
            channelMode.setStatus(Integer.parseInt(StringUtils2.decode(intent.getStringExtra(StringUnscrambler.unscramble("").intern()))));
            channelMode.setTitle(StringUtils2.decode(intent.getStringExtra(StringUnscrambler.unscramble("").intern())));
            channelMode.setMessageId(StringUtils2.decode(intent.getStringExtra(StringUnscrambler.unscramble("").intern())));
            channelMode.setTaskId(StringUtils2.decode(intent.getStringExtra(StringUnscrambler.unscramble("").intern())));
            channelMode.setContent(StringUtils2.decode(intent.getStringExtra(StringUnscrambler.unscramble("").intern())));
            Logger2.debug(StringUnscrambler.unscramble("").intern() + channelMode.toString());
            return channelMode;
        } catch (Exception e) {
            channelMode = null;
            Logger2.debug(StringUnscrambler.unscramble("").intern() + e.getMessage());
            return channelMode;
        }
    }

    @Override
    public BaseMode parseMode(Context context, int messageType, Intent intent) {
        // Any other type gives null, which tells BaseParser that this parser did not handle the
        // intent.
        if (4105 == messageType) {
            return parse(intent, messageType);
        }
        return null;
    }
}
