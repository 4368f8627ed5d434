package app.channel;

/** The encoding an event's payload is written in (its name goes with the bytes). */
public final class ChannelSender {
    public final String name;

    public ChannelSender(String name) {
        this.name = name;
    }
}
