/*
 * Holds the settings for stats collection: an enabled flag, a channel, a maximum file size, upload
 * and retry intervals, and secure and realtime flags. Values are given through StatsConfigBuilder,
 * whose fields start at -1 or null to mean unset. The constructor begins from defaults (enabled,
 * not secure, not realtime, 1048576 for size, 86400 for both intervals) and overrides only the
 * fields the builder set. The builder's static accessors let the outer class read its private
 * fields.
 */
package com.xiaomi.stats;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.xiaomi.push.ClientInfo;

public class StatsConfig {
    private String channel;
    private boolean isEnabled;
    private boolean isRealtime;
    private boolean isSecure;
    private long maxFileSize;
    private long retryInterval;
    private long uploadInterval;

    public static class StatsConfigBuilder {
        private String channel = null;
        /**
         * Tri-state flags: -1 is unset, 0 false and 1 true; the setters store only 0 or 1.
         */
        private int enabled = -1;
        private int realtime = -1;
        private int secure = -1;
        /**
         * -1 means unset; any value above -1, including 0, replaces the default.
         */
        private long maxFileSize = -1;
        private long retryInterval = -1;
        private long uploadInterval = -1;

        public static int enabledOf(StatsConfigBuilder statsConfigBuilder) {
            return statsConfigBuilder.enabled;
        }

        public static String channelOf(StatsConfigBuilder statsConfigBuilder) {
            return statsConfigBuilder.channel;
        }

        public static long maxFileSizeOf(StatsConfigBuilder statsConfigBuilder) {
            return statsConfigBuilder.maxFileSize;
        }

        public static long uploadIntervalOf(StatsConfigBuilder statsConfigBuilder) {
            return statsConfigBuilder.uploadInterval;
        }

        public static long retryIntervalOf(StatsConfigBuilder statsConfigBuilder) {
            return statsConfigBuilder.retryInterval;
        }

        public static int secureOf(StatsConfigBuilder statsConfigBuilder) {
            return statsConfigBuilder.secure;
        }

        public static int realtimeOf(StatsConfigBuilder statsConfigBuilder) {
            return statsConfigBuilder.realtime;
        }

        public StatsConfig build(Context context) {
            // The null third argument reaches a constructor that ignores it.
            return new StatsConfig(context, this, null);
        }

        public StatsConfigBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public StatsConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled ? 1 : 0;
            return this;
        }

        public StatsConfigBuilder setMaxFileSize(long maxFileSize) {
            this.maxFileSize = maxFileSize;
            return this;
        }

        public StatsConfigBuilder setRealtime(boolean realtime) {
            this.realtime = realtime ? 1 : 0;
            return this;
        }

        public StatsConfigBuilder setRetryInterval(long retryInterval) {
            this.retryInterval = retryInterval;
            return this;
        }

        public StatsConfigBuilder setSecure(boolean secure) {
            this.secure = secure ? 1 : 0;
            return this;
        }

        public StatsConfigBuilder setUploadInterval(long uploadInterval) {
            this.uploadInterval = uploadInterval;
            return this;
        }
    }

    private StatsConfig() {
        this.isEnabled = true;
        this.isSecure = false;
        this.isRealtime = false;
        this.maxFileSize = 1048576L;
        this.uploadInterval = 86400L;
        this.retryInterval = 86400L;
    }

    private StatsConfig(StatsConfigBuilder builder, Context context) {
        this.isEnabled = true;
        this.isSecure = false;
        this.isRealtime = false;
        this.maxFileSize = 1048576L;
        this.uploadInterval = 86400L;
        this.retryInterval = 86400L;
        // An unset flag (-1) keeps the default of true.
        if (StatsConfigBuilder.enabledOf(builder) == 0) {
            this.isEnabled = false;
        } else if (StatsConfigBuilder.enabledOf(builder) == 1) {
            this.isEnabled = true;
        }
        // An unset or empty channel falls back to the package name from ClientInfo.
        if (TextUtils.isEmpty(StatsConfigBuilder.channelOf(builder))) {
            this.channel = ClientInfo.getPackageName(context);
        } else {
            this.channel = StatsConfigBuilder.channelOf(builder);
        }
        // Example: setMaxFileSize(0) stores 0 because 0 > -1, while a builder left at -1, or given
        // -5, keeps 1048576.
        if (StatsConfigBuilder.maxFileSizeOf(builder) > -1) {
            this.maxFileSize = StatsConfigBuilder.maxFileSizeOf(builder);
        }
        if (StatsConfigBuilder.uploadIntervalOf(builder) > -1) {
            this.uploadInterval = StatsConfigBuilder.uploadIntervalOf(builder);
        }
        if (StatsConfigBuilder.retryIntervalOf(builder) > -1) {
            this.retryInterval = StatsConfigBuilder.retryIntervalOf(builder);
        }
        if (StatsConfigBuilder.secureOf(builder) == 0) {
            this.isSecure = false;
        } else if (StatsConfigBuilder.secureOf(builder) == 1) {
            this.isSecure = true;
        }
        // Unlike enabled and secure, an unset realtime value is set to false explicitly, which
        // matches its default.
        if (StatsConfigBuilder.realtimeOf(builder) == 0) {
            this.isRealtime = false;
        } else if (StatsConfigBuilder.realtimeOf(builder) == 1) {
            this.isRealtime = true;
        } else {
            this.isRealtime = false;
        }
    }

    public StatsConfig(Context context, StatsConfigBuilder statsConfigBuilder, StatsConfigAccess access) {
        this(statsConfigBuilder, context);
    }

    public static StatsConfig createDefault(Context context) {
        // Sets every field to the constructor's defaults and the package name, so the result
        // matches what an untouched builder built with the same context would give.
        return newBuilder().setEnabled(true).setRealtime(false).setSecure(false).setMaxFileSize(1048576L).setUploadInterval(86400L).setRetryInterval(86400L).setChannel(ClientInfo.getPackageName(context)).build(context);
    }

    public static StatsConfigBuilder newBuilder() {
        return new StatsConfigBuilder();
    }

    public long getMaxFileSize() {
        return this.maxFileSize;
    }

    public long getRetryInterval() {
        return this.retryInterval;
    }

    public long getUploadInterval() {
        return this.uploadInterval;
    }

    public boolean isEnabled() {
        return this.isEnabled;
    }

    public boolean isRealtime() {
        return this.isRealtime;
    }

    public boolean isSecure() {
        return this.isSecure;
    }

    @Override
    public String toString() {
        // Includes the channel, which has no getter here, so this is the only place it is exposed.
        return StringUnscrambler._se_v1("").intern() + this.isEnabled + StringUnscrambler._se_v1("").intern() + this.channel + StringUnscrambler._se_v1("").intern() + this.maxFileSize + StringUnscrambler._se_v1("").intern() + this.isSecure + StringUnscrambler._se_v1("").intern() + this.isRealtime + StringUnscrambler._se_v1("").intern() + this.uploadInterval + StringUnscrambler._se_v1("").intern() + this.retryInterval + '}';
    }
}
