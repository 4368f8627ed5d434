/*
 * Handles the data-message types 4103, 4098 and 4108. parse copies about twenty decoded string
 * extras into a DataMessage, turns two of them into integers (the notify id, and a command taken
 * from the JSON in the data extra) and stamps the caller's message type on the result. parseMode
 * passes the result, or null when parsing failed, to MessageForwarder before returning it to
 * BaseParser. parseCommand is the helper that pulls the command out of that JSON text.
 */
package com.heytap.mcssdk.parser;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.heytap.mcssdk.forward.MessageForwarder;
import com.heytap.mcssdk.utils.Logger2;
import com.heytap.mcssdk.utils.StringUtils2;
import com.heytap.msp.push.mode.BaseMode;
import com.heytap.msp.push.mode.DataMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class DataMessageParser extends BaseParser {

    @Override
    public BaseMode parse(Intent intent, int messageType) {
        try {
            DataMessage dataMessage = new DataMessage();
            dataMessage.setMessageID(StringUtils2.decode(intent.getStringExtra(StringUnscrambler.unscramble("").intern())));
            dataMessage.setTaskID(StringUtils2.decode(intent.getStringExtra(StringUnscrambler.unscramble("").intern())));
            dataMessage.setGlobalId(StringUtils2.decode(intent.getStringExtra(StringUnscrambler.unscramble("").intern())));
            dataMessage.setAppPackage(StringUtils2.decode(intent.getStringExtra(StringUnscrambler.unscramble("").intern())));
            dataMessage.setTitle(StringUtils2.decode(intent.getStringExtra(StringUnscrambler.unscramble("").intern())));
            dataMessage.setContent(StringUtils2.decode(intent.getStringExtra(StringUnscrambler.unscramble("").intern())));
            dataMessage.setDescription(StringUtils2.decode(intent.getStringExtra(StringUnscrambler.unscramble("").intern())));
            String notifyId = StringUtils2.decode(intent.getStringExtra(StringUnscrambler.unscramble("").intern()));

            // A missing or empty notify id becomes 0. A non-numeric one makes parseInt throw, and
            // the whole message is dropped.
            int parseInt = TextUtils.isEmpty(notifyId) ? 0 : Integer.parseInt(notifyId);

            dataMessage.setNotifyID(parseInt);
            dataMessage.setMiniProgramPkg(StringUtils2.decode(intent.getStringExtra(StringUnscrambler.unscramble("").intern())));
            // The type comes from the caller, who read it in BaseParser, rather than from this
            // intent, so the three accepted types stay distinct in the result.
            dataMessage.setMessageType(messageType);
            dataMessage.setEventId(StringUtils2.decode(intent.getStringExtra(StringUnscrambler.unscramble("").intern())));
            dataMessage.setStatisticsExtra(StringUtils2.decode(intent.getStringExtra(StringUnscrambler.unscramble("").intern())));
            String dataExtra = StringUtils2.decode(intent.getStringExtra(StringUnscrambler.unscramble("").intern()));
            dataMessage.setDataExtra(dataExtra);
            // Reads the command from the data extra rather than from its own extra. For example, a
            // JSON object whose command field is "3" gives msgCommand 3, and a missing field or
            // empty extra gives "" and so 0.
            String parseCommand = parseCommand(dataExtra);
            // A command value that is present but not numeric throws here, and the message is
            // dropped as a whole.
            parseInt = TextUtils.isEmpty(parseCommand) ? 0 : Integer.parseInt(parseCommand);

            dataMessage.setMsgCommand(parseInt);
            dataMessage.setBalanceTime(StringUtils2.decode(intent.getStringExtra(StringUnscrambler.unscramble("").intern())));
            dataMessage.setStartDate(StringUtils2.decode(intent.getStringExtra(StringUnscrambler.unscramble("").intern())));
            dataMessage.setEndDate(StringUtils2.decode(intent.getStringExtra(StringUnscrambler.unscramble("").intern())));
            dataMessage.setTimeRanges(StringUtils2.decode(intent.getStringExtra(StringUnscrambler.unscramble("").intern())));
            dataMessage.setRule(StringUtils2.decode(intent.getStringExtra(StringUnscrambler.unscramble("").intern())));
            dataMessage.setForcedDelivery(StringUtils2.decode(intent.getStringExtra(StringUnscrambler.unscramble("").intern())));
            dataMessage.setDistinctContent(StringUtils2.decode(intent.getStringExtra(StringUnscrambler.unscramble("").intern())));
            dataMessage.setAppId(StringUtils2.decode(intent.getStringExtra(StringUnscrambler.unscramble("").intern())));
            return dataMessage;
        } catch (Exception e) {
            Logger2.debug(StringUnscrambler.unscramble("").intern() + e.getMessage());
            return null;
        }
    }

    @Override
    public BaseMode parseMode(Context context, int messageType, Intent intent) {
        // Parsing happens only for these three types. Forwarding happens before the return, so
        // MessageForwarder sees the message even if nothing else in the returned list does.
        if (4103 == messageType || 4098 == messageType || 4108 == messageType) {
            BaseMode parse = parse(intent, messageType);
            MessageForwarder.forward(context, StringUnscrambler.unscramble("").intern(), (DataMessage) parse);
            return parse;
        }
        return null;
    }

    /**
     * Returns "" for empty or null input and for text that is not valid JSON. In the second case
     * the JSONException is only logged.
     */
    public String parseCommand(String sExtra) {
        if (TextUtils.isEmpty(sExtra)) {
            return "";
        }
        String command = "";
        try {
            // optString gives "" for a missing key and the text form of other values, so a numeric
            // 7 in the JSON comes back as "7".
            command = new JSONObject(sExtra).optString(StringUnscrambler.unscramble("").intern());
        } catch (JSONException e) {
            Logger2.debug(e.getMessage());
        }
        return command;
    }
}
