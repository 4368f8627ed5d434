package app.channel;

/** The priority a transport event is scheduled with (ids 0, 1, 2 in ChannelMapping). */
public enum ChannelType {
    FIRST,
    SECOND,
    THIRD;

    /** The priority an event has when none is given (id 0). */
    public static final ChannelType DEFAULT = FIRST;
}
