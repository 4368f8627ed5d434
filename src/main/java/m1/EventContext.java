package m1;

import app.channel.ChannelType;
import app.job.JobRequest;

/** The transport context read back from the event store (the same record as {@link JobRequest}). */
public final class EventContext extends JobRequest {
    public EventContext(String key, ChannelType channel, byte[] data) {
        super(key, channel, data);
    }
}
