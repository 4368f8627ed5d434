package app.sched;

import app.channel.ChannelType;

import java.util.Map;

import v1.TimeSource;

/** The scheduling settings of each channel, and the delay of an upload's next attempt. */
public final class Scheduler {
    public final TimeSource clock;
    public final Map<ChannelType, JobConfig> configs;

    public Scheduler(TimeSource clock, Map<ChannelType, JobConfig> configs) {
        this.clock = clock;
        this.configs = configs;
    }

    /** The delay before attempt {@code attempt}: exponential back-off, not before {@code nextTime}, at most the channel's longest delay. */
    public long computeDelay(ChannelType channel, long nextTime, int attempt) {
        long untilNext = nextTime - clock.getTime();
        JobConfig config = configs.get(channel);
        int previous = attempt - 1;
        long base = config.delta > 1 ? config.delta : 2;
        long backOff = (long) (Math.pow(3, previous) * config.delta
                * Math.max(1, Math.log(10000) / Math.log(base * previous)));
        return Math.min(Math.max(backOff, untilNext), config.maxDelay);
    }
}
