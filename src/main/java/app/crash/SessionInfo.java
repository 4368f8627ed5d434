/*
 * Holds a named, timestamped session entry with a detail string, and toString hands fixed text,
 * name and timestamp, together with the detail, to StringUtil.join.
 */
package app.crash;

import apkmanager.stringen.v1.StringUnscrambler;
import app.command.StringUtil;

public final class SessionInfo {
    public long timestamp;
    public String name;
    public String detail;

    @Override
    public final String toString() {

        return StringUtil.join(new StringBuilder().append((StringUnscrambler.unscramble("")).intern()).append(this.name).append((StringUnscrambler.unscramble("")).intern()).append(this.timestamp).append((StringUnscrambler.unscramble("")).intern()), this.detail, (StringUnscrambler.unscramble("")).intern());
    }
}
