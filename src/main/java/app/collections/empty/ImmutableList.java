/*
 * Base for lists backed by a BackingList: size and indexed removal read BackingList fields through
 * casts of this, so every concrete instance must also be a BackingList or these calls throw
 * ClassCastException.
 */
package app.collections.empty;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;

import builders.BackingList;

import markers.MappedListMarker;

import java.util.AbstractList;
import java.util.List;

public abstract class ImmutableList extends AbstractList implements List, MappedListMarker {
    public ImmutableList() {
    }

    @Override
    public final Object remove(int index) {
        BackingList list = (BackingList) this;
        list.checkMutable();
        int size = list.size;
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(StringUtil.formatIndexMessage(index, size,
                    StringUnscrambler._se_v1("").intern(),
                    StringUnscrambler._se_v1("").intern()));
        }
        // The index is relative to this list, and adding offset maps it into the backing storage;
        // for example, offset 3 and index 1 remove slot 4.
        return list.removeAt(list.offset + index);
    }

    @Override
    public final int size() {
        return ((BackingList) this).size;
    }

    public ImmutableList(int i) {
    }
}
