package app.channel;

/** One event handed to a transport channel: the object to encode and send. */
public final class ChannelEvent {
    public final Object payload;

    public ChannelEvent(Object payload) {
        this.payload = payload;
    }
}
