/*
 * Immutable pair of strings with value-based equality; the constructor throws NullPointerException
 * for a null value, while the key is stored without a check.
 */
package app.callback3;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;

public final class StringPair {

    public final String key;
    public final String value;

    public StringPair(String keyEntry, String valueEntry) {
        this.key = keyEntry;

        if (valueEntry == null) {
            throw new NullPointerException(StringUnscrambler._se_v1("").intern());
        }
        this.value = valueEntry;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof StringPair) {
            StringPair that = (StringPair) other;
            // A null key makes this comparison throw NullPointerException.
            return this.key.equals(that.key) && this.value.equals(that.value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes both hashes with the multiplier 1000003, so pairs that are equal under equals
        // always get equal hashes, while key and value positions affect the result differently.
        int h = 1;
        h *= 1000003;
        h ^= key.hashCode();
        h *= 1000003;
        h ^= value.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(StringUnscrambler._se_v1("").intern());
        sb.append(key);
        sb.append(StringUnscrambler._se_v1("").intern());
        return StringUtil.joinWith(sb, value, StringUnscrambler._se_v1("").intern());
    }
}
