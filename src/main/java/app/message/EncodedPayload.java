package app.message;

import app.channel.ChannelSender;

/** An event's payload as bytes, with the encoding they are in. */
public final class EncodedPayload {
    public final ChannelSender encoding;
    public final byte[] bytes;

    public EncodedPayload(ChannelSender encoding, byte[] bytes) {
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
