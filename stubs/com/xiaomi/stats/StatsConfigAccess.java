// Stand-in for the Xiaomi push SDK's marker type passed to StatsConfig's public constructor.
package com.xiaomi.stats;

public final class StatsConfigAccess {
    private StatsConfigAccess() {
    }
}
