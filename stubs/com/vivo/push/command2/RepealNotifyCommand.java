// Stand-in for the vivo push SDK's "repeal notification" command: message id, notify id and the signed content.
package com.vivo.push.command2;

import com.vivo.push.BaseCommand;
import com.vivo.push.PacketData;

public final class RepealNotifyCommand extends BaseCommand {
    private long messageId;
    private long notifyId;
    private String verifyContent;
    private String verifySignature;

    public RepealNotifyCommand() {
        super(20);
    }

    @Override
    public void readFrom(PacketData packetData) {
        messageId = packetData.getLong("msg_id", -1L);
        notifyId = packetData.getLong("notify_id", -1L);
        verifyContent = packetData.getString("verify_content");
        verifySignature = packetData.getString("verify_signature");
    }

    public long getMessageId() { return messageId; }
    public long getNotifyId() { return notifyId; }
    public String getVerifyContent() { return verifyContent; }
    public String getVerifySignature() { return verifySignature; }
}
