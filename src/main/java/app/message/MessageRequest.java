package app.message;

import app.channel.ChannelType;

/** Where an event goes: the backend's name, its extras and the priority it is scheduled with. */
public final class MessageRequest {
    public final String name;
    public final byte[] payload;
    public final ChannelType channelType;

    public MessageRequest(String name, byte[] payload, ChannelType channelType) {
        this.name = name;
        this.payload = payload;
        this.channelType = channelType;
    }
}
