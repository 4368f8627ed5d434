/*
 * Reads a public static field by reflection when the class loads, naming the class and the field
 * through unscrambled strings. flagValue keeps the result only when it is a positive Integer and
 * is null otherwise.
 */
package app.reflect;

import apkmanager.stringen.v1.StringUnscrambler;

public abstract class ReflectedFlags {
    public static final Integer flagValue;

    static {
        Integer value;
        java.lang.reflect.Field field;
        try {
            field = Class.forName(StringUnscrambler.unscramble("").intern()).getField(StringUnscrambler.unscramble("").intern());
            Object raw = field.get(null);
            if((raw instanceof Integer)) {
                value = (Integer)raw;
            }
            else {
                value = null;
            }
        }
        catch(Throwable ignored) {
            value = null;
        }

        // Only positive values are kept.
        Integer positive = null;
        if(value != null) {
            if(value.intValue() <= 0) {
            }
            else {
                positive = value;
            }
        }

        flagValue = positive;
    }
}
