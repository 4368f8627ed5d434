/*
 * Holds a fixed-size list of three interned strings made by the unscrambler when the class loads,
 * kept in the order values_0, values_1, values_2 rather than the order they are built.
 */
package app.constants;

import apkmanager.stringen.v1.StringUnscrambler;

import java.util.Arrays;
import java.util.List;

public abstract class ConstantTable {
    public static final List values;

    static {
        String values_1 = StringUnscrambler.unscramble("").intern();

        String values_2 = StringUnscrambler.unscramble("").intern();

        String values_0 = StringUnscrambler.unscramble("").intern();

        values = Arrays.asList(values_0, values_1, values_2);
    }
}
