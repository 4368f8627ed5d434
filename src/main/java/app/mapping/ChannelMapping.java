/*
 * Maps each ChannelType constant to an integer id and back again. The static block fills typeToId
 * with three entries and then builds idToType from it, so the two tables always agree. idOf and
 * typeOf each look up one direction and throw when a value has no entry, instead of returning a
 * default.
 */
package app.mapping;

import android.util.SparseArray;

import apkmanager.stringen.v1.StringUnscrambler;

import app.channel.ChannelType;
import app.command.StringUtil;

import java.util.HashMap;
import java.util.Set;

public abstract class ChannelMapping {
    public static final SparseArray idToType = new SparseArray();
    public static final HashMap typeToId = new HashMap();

    static {
        ChannelMapping.typeToId.put(ChannelType.FIRST, Integer.valueOf(0));
        ChannelMapping.typeToId.put(ChannelType.SECOND, Integer.valueOf(1));
        ChannelMapping.typeToId.put(ChannelType.THIRD, Integer.valueOf(2));
        // Build the reverse lookup from id to type.
        for(ChannelType channelType : (Set<ChannelType>) ChannelMapping.typeToId.keySet()) {
            // HashMap key order is unspecified, and SparseArray.append still inserts in sorted key
            // order when a key arrives out of order.
            ChannelMapping.idToType.append(((Integer)ChannelMapping.typeToId.get(channelType)).intValue(), channelType);
        }
    }

    public static int idOf(ChannelType channelType) {
        Integer id = (Integer)ChannelMapping.typeToId.get(channelType);
        // This branch is reached by any type other than the three mapped constants, including
        // null, because typeToId has no null key.
        if(id == null) {
            StringBuilder message = new StringBuilder(StringUnscrambler.unscramble("").intern());
            message.append(channelType);
            throw new IllegalStateException(message.toString());
        }

        return id.intValue();
    }

    public static ChannelType typeOf(int v) {
        ChannelType channelType = (ChannelType)ChannelMapping.idToType.get(v);
        // For example, typeOf(3) or typeOf(-1) throws here, because only ids 0, 1 and 2 are
        // mapped.
        if(channelType == null) {
            throw new IllegalArgumentException(StringUtil.format(StringUnscrambler.unscramble("").intern(), v));
        }

        return channelType;
    }
}
