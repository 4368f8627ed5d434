package app.job;

import app.channel.ChannelType;

/** A transport context with its values: the backend's key, the channel (priority) and the extras. */
public class JobRequest extends PushConfig {
    public final String key;
    public final ChannelType channel;
    public final byte[] data;

    public JobRequest(String key, ChannelType channel, byte[] data) {
        this.key = key;
        this.channel = channel;
        this.data = data;
    }
}
