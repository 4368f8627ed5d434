// Stand-in for the vivo push SDK's receipt command (acknowledges a message id to the push service).
package com.vivo.push.command2;

import com.vivo.push.BaseCommand;
import com.vivo.push.PacketData;

public final class DataCommand extends BaseCommand {
    private final String messageId;

    public DataCommand(String messageId) {
        super(2013);
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }

    @Override
    public void writeTo(PacketData packetData) {
        packetData.put("msg_id", messageId);
    }
}
